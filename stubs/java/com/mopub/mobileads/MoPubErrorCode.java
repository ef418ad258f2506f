/* Stand-in for the MoPub SDK's MoPubErrorCode (ads cannot be served here): the reason a load failed. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
