/* Stand-in for the AdMob SDK's LoadAdError (ads cannot be served here): carries a message. */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
