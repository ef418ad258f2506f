/* Stand-in for the MoPub SDK's SdkConfiguration (ads cannot be served here): what the app builds to initialize the SDK. */
package com.mopub.common;

public class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
