/* Stand-in for Play Billing's BillingClientStateListener (the Play Store's billing service cannot
   be had here): connection events. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
