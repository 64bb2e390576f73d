/*
 * Starts one activity under Robolectric with native graphics and lets its main looper run for a
 * while so replies can arrive. It then draws the window's decor view into a bitmap and saves it as
 * a PNG under target. The screen is picked by simple class name from the particalActivity package.
 */
package com.pelbeno.partical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;

/** The start (see README): runs MainActivity, or the screen -Dscreen names, and writes a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        // A name that is not an Activity in that package fails here, with ClassNotFoundException
        // or ClassCastException.
        Activity activity = Robolectric.buildActivity(Class.forName("com.pelbeno.partical.particalActivity." + screen).asSubclass(Activity.class)).setup().visible().get();
        // There are 100 idles 50 ms apart, about five seconds for network callbacks to be posted
        // and run.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which visible() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        File file = new File("target", screen + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
