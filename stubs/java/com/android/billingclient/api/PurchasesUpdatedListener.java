/* Stand-in for Play Billing's PurchasesUpdatedListener (the Play Store's billing service cannot
   be had here): answer to a billing flow. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
