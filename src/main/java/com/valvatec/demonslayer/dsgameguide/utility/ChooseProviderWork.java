package com.valvatec.demonslayer.dsgameguide.utility;

/**
 * Picks the ad-network model for a priority index from JsonUtility's providers list.
 */
public class ChooseProviderWork {

    public static int getProvidersLength(JsonUtility jsonUtility) {
        return jsonUtility.getProvidersList().size();
    }

    /**
     * The n-th configured network; once n has passed the last one, the first again.
     */
    public static Object getFirstProvider(JsonUtility jsonUtility, int priorityNumerator) {
        if (priorityNumerator < getProvidersLength(jsonUtility)) {
            return jsonUtility.getProvidersList().get(priorityNumerator);
        }
        return jsonUtility.getProvidersList().get(0);
    }
}
