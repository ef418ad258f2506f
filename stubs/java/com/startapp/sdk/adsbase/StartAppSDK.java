/* Stand-in for the StartApp SDK's StartAppSDK (ads cannot be served here): remembers the app id
   that StartApp loads need. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    private static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }

    /** True when init was given a non-empty app id, so that loads succeed. */
    public static boolean hasAppId() {
        return appId != null && !appId.isEmpty();
    }
}
