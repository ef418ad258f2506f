/*
 * Holds MoPub ad settings: unit ids for interstitial, native and banner ads, and a listing banner
 * row value, which stays 0 when it is never set. The fields are read through getters only. The
 * attached MopubProviderUtility is the one settable member, and it is transient, so serialization
 * skips it.
 */
package com.valvatec.demonslayer.dsgameguide.model;

import com.valvatec.demonslayer.dsgameguide.utility.MopubProviderUtility;

public class MopubAds extends BaseAdJson {
    private String mopubInter;
    private String mopubNative;
    private String mopubBanner;
    private int mopubListingBannerRow;
    private transient MopubProviderUtility mopubProviderUtility;

    public MopubAds() {
    }

    public String getMopubInter() {
        return mopubInter;
    }

    public MopubProviderUtility getMopubProviderUtility() {
        return mopubProviderUtility;
    }

    public void setMopubProviderUtility(MopubProviderUtility mopubProviderUtility) {
        this.mopubProviderUtility = mopubProviderUtility;
    }

    public String getMopubBanner() {
        return mopubBanner;
    }

    public String getMopubNative() { return mopubNative; }

    public int getMopubListingBannerRow() {
        return mopubListingBannerRow;
    }
}
