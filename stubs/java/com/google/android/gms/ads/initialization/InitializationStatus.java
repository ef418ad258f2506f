/* Stand-in for the AdMob SDK's InitializationStatus (ads cannot be served here): handed to OnInitializationCompleteListener. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
