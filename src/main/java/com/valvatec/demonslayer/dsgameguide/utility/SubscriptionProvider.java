/*
 * Manages one weekly Google Play Billing subscription and caches whether the user holds it.
 * initialize must run first: it opens SharedPreferences and builds the BillingClient, and after a
 * successful connection it checks existing subscriptions and fetches the product's price. Purchase
 * results from the billing flow and from the startup query both write a boolean flag to
 * preferences and acknowledge purchased items. The price reaches observers through a LiveData, and
 * startSubscription needs those fetched product details before it can launch the purchase screen.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the single shared INSTANCE through its private constructor.
 */
public class SubscriptionProvider {
    private List<String> skuList = new ArrayList<>();

    /**
     * Filled by the SKU details query; startSubscription only considers its first entry.
     */
    private List<SkuDetails> mySkuDetailsList = new ArrayList<>();

    public static final SubscriptionProvider INSTANCE = new SubscriptionProvider();
    private SharedPreferences preferences;
    /**
     * Created lazily by getSubPriceLiveData and carries the formatted price string.
     */
    private MutableLiveData<String> subPriceLiveData;

    private final static String HAS_SUBSCRIPTION = "has_subscription";
    private final static String PREFERENCES_NAME = "subscription";
    private BillingClient billingClient;

    private SubscriptionProvider() {

    }

    public MutableLiveData<String> getSubPriceLiveData() {
        if (subPriceLiveData == null) {
            subPriceLiveData = new MutableLiveData<>();
        }
        return subPriceLiveData;
    }

    public void initialize(Context context, String SUBSCRIPTION_WEEK_ID) {
        // Private preferences file that stores the has_subscription flag across launches.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both queries depend on an open connection, so they run only when setup returns
                // OK.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    checkExistInAppPurchase(SUBSCRIPTION_WEEK_ID);
                    getActualSubscribeList(SUBSCRIPTION_WEEK_ID);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Receives results of launchBillingFlow; a null list or a non-OK code stores nothing.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Sets the flag to true for any completed purchase in the batch, but never
                        // clears it here.
                        hasSubscription(true);
                    }
                    handlePurchase(purchase);
                }
            } else {
                billingResult.getResponseCode();
            }
        }
    };

    private void getActualSubscribeList(String SUBSCRIPTION_WEEK_ID) {
        // Appends the id to the shared list, so that list is what the query sends.
        skuList.add(SUBSCRIPTION_WEEK_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Keeps the previous details and price when the query returns nothing.
                        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            mySkuDetailsList = skuDetailsList;
                            // postValue lets this billing callback update observers from outside
                            // the main thread.
                            getSubPriceLiveData().postValue(skuDetailsList.get(0).getPrice());
                        }
                    }
                });
    }

    public void startSubscription(Activity activity, String sku) {
        if (mySkuDetailsList.size() > 0) {
            // Launches the flow only if the requested sku matches the first fetched product;
            // otherwise the call does nothing.
            if (mySkuDetailsList.get(0).getSku().equals(sku)) {
                SkuDetails skuDetails = mySkuDetailsList.get(0);
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        // Acknowledges only completed purchases not yet acknowledged, so repeat calls for the same
        // purchase send nothing.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                }
            });
        }
    }

    private void checkExistInAppPurchase(String SUBSCRIPTION_WEEK_ID) {
        // Queries the subscriptions the store already knows for this account and rebuilds the
        // cached flag from them.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (!list.isEmpty()) {
                    boolean subscribed = false;
                    for (Purchase purchase : list) {
                        // Purchases for other subscription ids are ignored and cannot set the
                        // flag.
                        if (purchase.getSkus().contains(SUBSCRIPTION_WEEK_ID)) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                subscribed = true;
                            }
                            handlePurchase(purchase);
                        }
                    }
                    // True if at least one matching purchase is PURCHASED; a matching but pending
                    // purchase leaves it false.
                    hasSubscription(subscribed);

                } else {
                    hasSubscription(false);
                }
            }
        });
    }

    private void hasSubscription(Boolean aBoolean) {
        // apply writes to disk asynchronously while updating the in-memory value at once.
        preferences.edit().putBoolean(HAS_SUBSCRIPTION, aBoolean).apply();
    }

    public Boolean checkHasSubscription() {
        // Reports false until a query or purchase has stored the flag.
        return preferences.getBoolean(HAS_SUBSCRIPTION, false);
    }


}
