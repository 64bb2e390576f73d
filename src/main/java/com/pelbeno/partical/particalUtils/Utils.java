/*
 * Gives small static helpers for checking connectivity and converting dp to pixels.
 */
package com.pelbeno.partical.particalUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static boolean isConnectingToInternet(Context context) {
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(Activity activity, float dp) {
        // For example, 16 dp at density 1.5 gives 24 px, rounded to the nearest pixel.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
