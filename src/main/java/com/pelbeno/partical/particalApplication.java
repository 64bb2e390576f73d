/*
 * Keeps the application context in a static field for code with no activity at hand, and starts
 * connectivity broadcasts.
 */
package com.pelbeno.partical;

import android.app.Application;
import android.content.Context;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

public class particalApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // VideoStatusClient reads base_url through this field, so it must be set before the first
        // network call.
        context = getApplicationContext();
        InternetAvailabilityChecker.init(this);
    }
}
