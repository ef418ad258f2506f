package com.android.billingclient.api;

/**
 * Test-only access to the billing stand-in's store: the one place where it may answer paid.
 */
public class TestStore {

    public static void ownSubscription(String sku) throws Exception {
        BillingClient.OWNED.add(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":1,"
                + "\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":true}", ""));
    }

    public static void clear() {
        BillingClient.OWNED.clear();
    }
}
