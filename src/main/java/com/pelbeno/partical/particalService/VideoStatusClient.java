/*
 * Builds the Retrofit instance once and reuses it. It decodes JSON with Gson and runs callbacks on
 * the main thread, so they can touch views directly.
 */
package com.pelbeno.partical.particalService;

import android.os.Handler;
import android.os.Looper;

import com.pelbeno.partical.particalApplication;
import com.example.videostatusmaker.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoStatusClient {
    private static Retrofit retrofit;

    // One Retrofit for the app, at the base_url setting; callbacks run on the main thread.
    public static Retrofit getClient() {
        // The first call reads a resource through particalApplication's context, so that context
        // must already be set.
        if (retrofit == null) {
            // Passing Handler.post as the executor queues every callback onto the main looper.
            retrofit = new Retrofit.Builder().baseUrl(particalApplication.getContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }
}
