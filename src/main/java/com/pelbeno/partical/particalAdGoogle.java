/*
 * Provides one shared helper for the connectivity check, the offline alert and interstitial ads.
 * An interstitial is loaded per call, shown as soon as it loads, and hands control back through
 * MyCallback. This lets a caller put its next step, such as opening a screen, behind the ad.
 */
package com.pelbeno.partical;

import android.app.AlertDialog;
import android.content.Context;

import com.pelbeno.partical.particalUtils.Utils;
import com.example.videostatusmaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class particalAdGoogle {
    private static particalAdGoogle instance;

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static particalAdGoogle getInstance() {
        if (instance == null) {
            instance = new particalAdGoogle();
        }
        return instance;
    }

    public boolean hasActiveInternetConnection(Context context) {
        return Utils.isConnectingToInternet(context);
    }

    public void alert(Context context) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(R.string.no_internet).setPositiveButton(android.R.string.ok, null).show();
    }

    // The callback runs once the interstitial is closed, or when it fails to load.
    public void displayInterstitial(Context context, MyCallback callback) {
        // A fresh ad object is made for every call, so nothing carries over between displays.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
        // The listener is set before loadAd, because loading reports its result only through it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing happens from the load callback, so the ad appears only if loading
                // succeeded.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.callbackCall();
            }

            @Override
            public void onAdClosed() {
                callback.callbackCall();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public interface MyCallback {
        void callbackCall();
    }
}
