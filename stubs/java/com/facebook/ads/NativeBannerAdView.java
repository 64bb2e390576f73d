// Stand-in for Facebook Audience Network: renders a plain grey view, 100dp high.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NativeBannerAdView {
    /**
     * Ignores ad and type; the real render shows the ad's content.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(100 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    public enum Type {
        HEIGHT_100
    }
}
