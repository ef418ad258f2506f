/* Stand-in for the AdMob SDK's InterstitialAdLoadCallback (ads cannot be served here): told whether InterstitialAd.load succeeded. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
