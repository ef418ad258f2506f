/* Stand-in for the MoPub SDK's MoPubNativeAdPositioning (ads cannot be served here): says how often native ads repeat in a list. */
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    private MoPubNativeAdPositioning() {
    }

    public static MoPubClientPositioning clientPositioning() {
        return new MoPubClientPositioning();
    }

    public static class MoPubClientPositioning {

        // 0 means no repeating ads.
        private int repeatingInterval;

        /**
         * With interval n, every n-th row is an ad. An interval below 2 places no ads.
         */
        public MoPubClientPositioning enableRepeatingPositions(int interval) {
            this.repeatingInterval = interval;
            return this;
        }

        int getRepeatingInterval() {
            return repeatingInterval;
        }
    }
}
