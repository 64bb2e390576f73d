/*
 * Base for the screens that list effects. showEffects turns a list of effects into a tappable name
 * list. Each tap goes through checkAndOpenVideoPlayerActivity, which opens the player with the
 * effect's URL and name, or shows the offline alert and opens nothing.
 */
package com.pelbeno.partical.particalUtils;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbeno.partical.particalActivity.VideoPlayerActivity;
import com.pelbeno.partical.particalAdGoogle;
import com.pelbeno.partical.particalModel.EffectClass;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    public void checkAndOpenVideoPlayerActivity(EffectClass effect, String from) {
        // When offline, the alert is shown and the method returns, so no activity is started.
        if (!particalAdGoogle.getInstance().hasActiveInternetConnection(this)) {
            particalAdGoogle.getInstance().alert(this);
            return;
        }
        // The extra keys "video_url" and "name" must match those that VideoPlayerActivity reads.
        startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("video_url", effect.getVideo_url()).putExtra("name", effect.getName()));
    }

    // Lists the effects' names; tapping one opens the player.
    public void showEffects(ListView list, List<EffectClass> effects) {
        List<String> names = new ArrayList<>();
        for (EffectClass effect : effects) {
            names.add(effect.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The tap position indexes effects directly, which works because names were built in the
        // same order.
        list.setOnItemClickListener((parent, view, position, id) -> checkAndOpenVideoPlayerActivity(effects.get(position), ""));
    }
}
