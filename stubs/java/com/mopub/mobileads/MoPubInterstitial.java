/* Stand-in for the MoPub SDK's MoPubInterstitial (ads cannot be served here): shows a plain Dialog "MoPub interstitial <unitId>" and dismisses it later. */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MoPubInterstitial {

    private static final long DISMISS_DELAY_MS = 500;

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, to the listener set at that time: loaded for a non-empty
     * unit id, failed with NO_FILL otherwise.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    ready = true;
                    if (listener != null) {
                        listener.onInterstitialLoaded(MoPubInterstitial.this);
                    }
                } else if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    /**
     * True after a successful load until the ad is shown.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the loaded ad as a Dialog; it is dismissed later on the main looper, and the listener
     * set at that time is told. Does nothing when no ad is ready.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        final Dialog dialog = new Dialog(activity);
        TextView textView = new TextView(activity);
        textView.setText("MoPub interstitial " + adUnitId);
        dialog.setContentView(textView);
        dialog.show();
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        }, DISMISS_DELAY_MS);
    }

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
