/* Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the Play Store's billing
   service cannot be had here): answer to acknowledgePurchase. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
