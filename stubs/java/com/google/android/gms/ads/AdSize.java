/* Stand-in for the AdMob SDK's AdSize (ads cannot be served here): only the BANNER size the app uses. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
