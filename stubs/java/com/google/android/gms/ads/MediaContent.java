/* Stand-in for the AdMob SDK's MediaContent (ads cannot be served here): only named in NativeAd's members. */
package com.google.android.gms.ads;

public interface MediaContent {
}
