package com.valvatec.demonslayer.dsgameguide.model;

import com.valvatec.demonslayer.dsgameguide.utility.StartAppProviderUtility;

/**
 * StartApp configuration, filled from the settings key "startapp". The helper is transient and
 * attached afterwards.
 */
public class StartApp extends BaseAdJson {
    private String startAppId;
    private transient StartAppProviderUtility startAppProviderUtility;

    public StartApp() {
    }

    public String getStartAppId() {
        return startAppId;
    }

    public StartAppProviderUtility getStartAppProviderUtility() {
        return startAppProviderUtility;
    }

    public void setStartAppProviderUtility(StartAppProviderUtility startAppProviderUtility) {
        this.startAppProviderUtility = startAppProviderUtility;
    }
}
