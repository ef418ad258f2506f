package com.valvatec.demonslayer.dsgameguide.model;

/**
 * What the ad-network models of the settings JSON share: the show flags and the bad-connection
 * mark that the provider utilities set when a network fails.
 */
public class BaseAdJson {
    private Boolean adShowSplashInter;
    private Boolean adShowBanner;
    private transient boolean badConnection;

    public Boolean getAdShowSplashInter() {
        return adShowSplashInter;
    }

    public Boolean getAdShowBanner() {
        return adShowBanner;
    }

    public void setBadConnection(boolean badConnection) {
        this.badConnection = badConnection;
    }
}
