/*
 * Holds the ad settings for one provider: an app id, unit ids for interstitial, banner, native and
 * reward ads, and flags for native and app-open ads. The splash, banner and bad-connection state
 * are reached through BaseAdJson. The Boolean wrappers can be null when no value is set. Only the
 * attached AdmobProviderUtility has a setter, and it is transient, so serialization skips it.
 */
package com.valvatec.demonslayer.dsgameguide.model;

import com.valvatec.demonslayer.dsgameguide.utility.AdmobProviderUtility;

public class Admob extends BaseAdJson {
    private String admobId;
    private String admobInter;
    private String admobBanner;
    private String admobNative;
    private Boolean adShowNative;
    private Boolean adShowAppOpen;
    private String admobReward;
    private transient AdmobProviderUtility admobProviderUtility;

    public Admob() {
    }

    public Boolean getAdShowAppOpen() {
        return adShowAppOpen;
    }

    public String getAdmobNative() { return admobNative; }

    public Boolean getAdShowNative() { return adShowNative; }

    public String getAdmobId() {
        return admobId;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public AdmobProviderUtility getAdmobProviderUtility() {
        return admobProviderUtility;
    }

    public void setAdmobProviderUtility(AdmobProviderUtility admobProviderUtility) {
        this.admobProviderUtility = admobProviderUtility;
    }
}
