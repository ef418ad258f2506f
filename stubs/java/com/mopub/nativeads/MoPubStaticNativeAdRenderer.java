/* Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer (ads cannot be served here): holds the ViewBinder whose layout ad rows use. */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
