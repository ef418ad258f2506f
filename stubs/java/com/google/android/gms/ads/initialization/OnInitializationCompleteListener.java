/* Stand-in for the AdMob SDK's OnInitializationCompleteListener (ads cannot be served here): called when MobileAds.initialize is done. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
