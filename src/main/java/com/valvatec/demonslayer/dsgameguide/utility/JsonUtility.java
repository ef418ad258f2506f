/*
 * Wraps the parsed settings and builds, once at construction, the list of ad-network models that
 * are present, always in the order AdMob, StartApp, MoPub.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import java.util.ArrayList;
import java.util.List;

public class JsonUtility {
    public DataLoader.JsonData mJsonData;
    private List<Object> providersList;

    public JsonUtility(DataLoader.JsonData jsonData) {
        this.mJsonData = jsonData;
        providersList = prepareProviders();

    }

    /**
     * Null models are skipped, so the list length equals the number of configured networks;
     * settings with only StartApp and MoPub give two entries, with StartApp at index 0.
     */
    private List<Object> prepareProviders() {
        providersList = new ArrayList<>();
        if (mJsonData.getAdmob() != null) {
            providersList.add(mJsonData.getAdmob());
        }
        if (mJsonData.getStartApp() != null) {
            providersList.add(mJsonData.getStartApp());
        }
        if (mJsonData.getMopubAds() != null) {
            providersList.add(mJsonData.getMopubAds());
        }
        return providersList;
    }

    public List<Object> getProvidersList() {
        return providersList;
    }

    public DataLoader.JsonData getJsonData() {
        return mJsonData;
    }
}
