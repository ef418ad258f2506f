/* Stand-in for the MoPub SDK's MoPub entry point (ads cannot be served here): initialization always finishes, later on the main looper. */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    private MoPub() {
    }

    /**
     * Calls the listener later on the main looper, never inside this call.
     */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }
}
