/* Stand-in for the AdMob SDK's FullScreenContentCallback (ads cannot be served here): told when a full-screen ad is dismissed. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
