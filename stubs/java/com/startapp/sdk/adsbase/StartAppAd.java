/* Stand-in for the StartApp SDK's StartAppAd (ads cannot be served here): an interstitial that
   loads when StartAppSDK got a non-empty app id and shows as a plain Dialog. */
package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener adEventListener;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(AdEventListener listener) {
        adEventListener = listener;
        // Success here depends only on a set app id, while the real SDK fetches an ad over the
        // network.
        final boolean success = StartAppSDK.hasAppId();
        handler.post(() -> {
            ready = success;
            if (adEventListener != null) {
                if (success) {
                    adEventListener.onReceiveAd(this);
                } else {
                    adEventListener.onFailedToReceiveAd(this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) {
            handler.post(() -> {
                if (listener != null) {
                    listener.adNotDisplayed(this);
                }
            });
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(context);
        TextView textView = new TextView(context);
        textView.setText("StartApp interstitial");
        dialog.setContentView(textView);
        dialog.show();
        if (listener != null) {
            listener.adDisplayed(this);
        }
        // The stub closes itself after 500 ms, while a real StartApp interstitial stays until the
        // user closes it.
        handler.postDelayed(() -> {
            dialog.dismiss();
            if (listener != null) {
                listener.adHidden(this);
            }
        }, 500);
    }
}
