/* Stand-in for the StartApp SDK's Banner (ads cannot be served here): a TextView that loads when
   StartAppSDK got a non-empty app id and then shows "StartApp banner". */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppSDK;

public class Banner extends TextView {
    private BannerListener bannerListener;
    private boolean loadStarted;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener and, the first time, starts loading the banner. */
    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        final boolean success = StartAppSDK.hasAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                setText("StartApp banner");
            }
            if (bannerListener != null) {
                if (success) {
                    bannerListener.onReceiveAd(this);
                } else {
                    bannerListener.onFailedToReceiveAd(this);
                }
            }
        });
    }
}
