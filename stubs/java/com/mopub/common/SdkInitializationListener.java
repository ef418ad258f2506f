/* Stand-in for the MoPub SDK's SdkInitializationListener (ads cannot be served here): told when MoPub.initializeSdk has finished. */
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
