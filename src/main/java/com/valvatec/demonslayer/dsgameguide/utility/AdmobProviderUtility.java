/*
 * Drives Google Mobile Ads for the app. It loads and shows interstitials on allowed visits, before
 * switching to another screen, or on the splash screen; it shows single banners; and it fills a
 * mixed content list with banner AdViews or native ads at fixed intervals, loading those one at a
 * time. Unit ids are read from jsonUtility's data or SplashActivity.mData, and each Object
 * provider is cast to Admob. Failures call setBadConnection(true) and report through the
 * registered interstitial or banner callback, so those callbacks must be registered before any ad
 * call. mInterstitialAd holds the latest loaded interstitial, which showInter displays.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.MuteThisAdReason;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.BannerCallback;
import com.valvatec.demonslayer.dsgameguide.interfaces.CallNotifyForRecycler;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.interfaces.InterstitialCallback;
import com.valvatec.demonslayer.dsgameguide.model.Admob;
import com.valvatec.demonslayer.dsgameguide.model.Setting;

import java.util.ArrayList;
import java.util.List;

public class AdmobProviderUtility implements IProviderUtility{

    public BannerCallback bannerCallback;
    public JsonUtility jsonUtility;
    public Context context;
    /**
     * Counts loadNativeAd calls within the current native loading chain; it is reset when the
     * chain passes the end of the list.
     */
    private int countLoadNativeAd = 0;
    public CallNotifyForRecycler callNotifyForRecycler;
    /**
     * The screen finished after an interstitial's dismissal opens the next activity. It is the
     * constructor's activity, not the context passed to each call.
     */
    public Activity activity;
    /**
     * Null until the first load succeeds, and set back to null by any failed load.
     */
    public InterstitialAd mInterstitialAd;
    public InterstitialCallback interstitialCallback;

    public AdmobProviderUtility(JsonUtility jsonUtility, Context context, Activity activity) {
        this.context = context;
        this.jsonUtility = jsonUtility;
        this.activity = activity;
        // initProvider is empty here, so construction only stores the three references.
        initProvider();
    }

    @Override
    public void setAds() {

    }

    @Override
    public void initProvider() {

    }


    @Override
    public void showInter() {
        // Does nothing when no interstitial has loaded, so an early call is silently skipped.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public void showInterStartIntent(Context context, Class<?> calledActivity, Object provider) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a fresh interstitial on every call and shows it as soon as it arrives; the given
        // screen opens once it is dismissed. registerInterCallback must have been called first,
        // because a failed load calls interstitialCallback.
        InterstitialAd.load(context,jsonUtility.getJsonData().getAdmob().getAdmobInter(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Finishes the stored activity, which may differ from the context
                                // that started the next screen.
                                context.startActivity(new Intent(context, calledActivity));
                                activity.finish();
                            }
                        });
                        showInter();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        createBadConnection(provider);
                        interstitialCallback.callingFailInter();
                    }
                });
    }

    @Override
    public void registerBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    /**
     * The cast throws ClassCastException for any provider that is not an Admob.
     */
    @Override
    public void createBadConnection(Object provider) {
        ((Admob)provider).setBadConnection(true);
    }

    @Override
    public void registerInterCallback(InterstitialCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
    }

    @Override
    public void showSplashInterGoIntent(Context context, Class<?> calledActivity, Object provider) {
        // Splash interstitials are loaded only when the Admob config allows them.
        if (checkSplashAllow(provider)){
            // Built before the load starts so it can be attached the moment the ad arrives:
            // dismissing the ad opens calledActivity and finishes the stored activity.
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Intent intent = new Intent(context, calledActivity);
                    context.startActivity(intent);
                    activity.finish();
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context,jsonUtility.getJsonData().getAdmob().getAdmobInter(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                            showInter();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            createBadConnection(provider);
                            interstitialCallback.callingFailInter();
                        }
                    });
        } else {
            // When splash ads are disabled, this takes the same path as a failed load; no screen
            // is opened here, and the caller learns of it only through callingFailInter.
            createBadConnection(provider);
            interstitialCallback.callingFailInter();
        }
    }

    @Override
    public boolean checkSplashAllow(Object provider) {
        return ((Admob)provider).getAdShowSplashInter();
    }

    @Override
    public void defaultShowInter(Context context, Object provider) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // On visits that are not allowed, nothing loads and no callback fires.
        if (checkCountInter()) {
            InterstitialAd.load(
                    context,
                    jsonUtility.getJsonData().getAdmob().getAdmobInter(), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // No full-screen callback is set here, so dismissing the ad just
                            // returns to the current screen.
                            showInter();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            createBadConnection(provider);
                            interstitialCallback.callingFailInter();
                        }
                    }
            );
        }
    }

    @Override
    public boolean checkCountInter() {
        // A count of 0 or 1 shows an interstitial on every visit. With a count of 3, countTapForm
        // values 3 and 6 pass, while 1, 2 and 4 fail; 0 always fails because of the second test.
        if (SplashActivity.mData.getCountInter() <= 1) {
            return true;
        } else {
            return Setting.countTapForm % SplashActivity.mData.getCountInter() == 0 && Setting.countTapForm > 0;
        }
    }

    @Override
    public void showBanner(Object provider,Object view) {
        if (checkBannerAllow(provider)) {
            // The SDK is initialized on every banner request, and the completion result is
            // ignored.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // A new AdView is made on each call and added to the given container only after it
            // loads, so view must be a ViewGroup.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(((Admob)provider).getAdmobBanner());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    ((ViewGroup)view).addView(adView);
                    ((ViewGroup)view).setVisibility(View.VISIBLE);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Marks the config and reports each failed banner through the registered
                    // banner callback.
                    createBadConnection(provider);
                    bannerCallback.callingFailBanner();
                }
                @Override public void onAdOpened() {
                }
                @Override public void onAdClicked() {
                }
                @Override public void onAdClosed() {
                }
            });
        } else {
            createBadConnection(provider);
            bannerCallback.callingFailBanner();
        }
    }

    @Override
    public boolean checkBannerAllow(Object provider) {
        return ((Admob)provider).getAdShowBanner();
    }

    public void addAdMobNativeAdsListing(Object provider, ArrayList<Object> contentAdsList) {
        // Placeholders go at ITEMS_PER_AD and then every ITEMS_PER_AD + 1 slots. The bound is
        // re-read as the list grows. For example, with ITEMS_PER_AD = 2 and five items: an ad is
        // inserted at 2 (size 6), then at 5 (size 7), and i = 8 stops the loop, so every ad
        // follows two content items.
        for(int i = Setting.ITEMS_PER_AD; i <=contentAdsList.size(); i+=(Setting.ITEMS_PER_AD + 1)) {
            // An empty NativeAd only marks the slot. loadNativeAd checks for the NativeAd type and
            // swaps in the real loaded ad.
            NativeAd unifiedAdmobNativeAd = new NativeAd() {
                @Override
                public void cancelUnconfirmedClick() {

                }

                @Override
                public void destroy() {

                }

                @Override
                public void enableCustomClickGesture() {

                }

                @Override
                public AdChoicesInfo getAdChoicesInfo() {
                    return null;
                }

                @Override
                public String getAdvertiser() {
                    return null;
                }

                @Override
                public String getBody() {
                    return null;
                }

                @Override
                public String getCallToAction() {
                    return null;
                }

                @Override
                public Bundle getExtras() {
                    return null;
                }

                @Override
                public String getHeadline() {
                    return null;
                }

                @Override
                public Image getIcon() {
                    return null;
                }

                @Override
                public List<Image> getImages() {
                    return null;
                }

                @Override
                public MediaContent getMediaContent() {
                    return null;
                }

                @Override
                public List<MuteThisAdReason> getMuteThisAdReasons() {
                    return null;
                }

                @Override
                public String getPrice() {
                    return null;
                }

                @Override
                public ResponseInfo getResponseInfo() {
                    return null;
                }

                @Override
                public Double getStarRating() {
                    return null;
                }

                @Override
                public String getStore() {
                    return null;
                }

                @Override
                public boolean isCustomClickGestureEnabled() {
                    return false;
                }

                @Override
                public boolean isCustomMuteThisAdEnabled() {
                    return false;
                }

                @Override
                public void muteThisAd(@NonNull MuteThisAdReason muteThisAdReason) {

                }

                @Override
                public void performClick(Bundle bundle) {

                }

                @Override
                public void recordCustomClickGesture() {

                }

                @Override
                public boolean recordImpression(Bundle bundle) {
                    return false;
                }

                @Override
                public void reportTouchEvent(Bundle bundle) {

                }

                @Override
                public void setMuteThisAdListener(MuteThisAdListener muteThisAdListener) {

                }

                @Override
                public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {

                }

                @Override
                public void setUnconfirmedClickListener(UnconfirmedClickListener unconfirmedClickListener) {

                }

                @Override
                protected Object zza() {
                    return null;
                }
            };
            contentAdsList.add(i,unifiedAdmobNativeAd);
        }
        // Starts the sequential load chain at the first ad slot.
        loadNativeAds(provider, contentAdsList);
    }

    public void addAdMobBannerAdsListing(Object provider, ArrayList<Object> contentAdsList) {
        // Fills the list only when banners are allowed and CommonUtility.find reports no AdView in
        // it. Otherwise it takes the failure path without inserting anything.
        if (checkBannerAllow(provider) && CommonUtility.find(contentAdsList,AdView.class) == null) {
            for(int i = Setting.ITEMS_PER_AD; i <=contentAdsList.size(); i+=(Setting.ITEMS_PER_AD + 1)) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                // The unit id comes from SplashActivity.mData here, not from the provider
                // argument.
                adView.setAdUnitId(SplashActivity.mData.getAdmob().getAdmobBanner());
                contentAdsList.add(i,adView);
            }
            loadBannerAds(provider, contentAdsList);
        } else {
            createBadConnection(provider);
            bannerCallback.callingFailBanner();
        }
    }

    public void loadBannerAds(Object provider, ArrayList<Object> contentAdsList) {
        // The chain starts at the first banner slot, using the same spacing as the insertion loop.
        loadBannerAd(provider, Setting.ITEMS_PER_AD, contentAdsList);
    }

    public void loadBannerAd(Object provider,final int index, ArrayList<Object> contentAdsList) {

        // Passing the end of the list ends the chain.
        if (index >= contentAdsList.size()) {
            return;
        }

        Object item = contentAdsList.get(index);
        if (!(item instanceof AdView)) {
            // The slot must hold an AdView; anything else means the list and the spacing disagree.
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The previous banner ad loaded successfully, call this method again to
                        // load the next ad in the items list.
                        loadBannerAd(provider, index + Setting.ITEMS_PER_AD + 1, contentAdsList);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The banner ad failed to load: mark the provider and report the failure.
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("Fragment", "The previous banner ad failed to load. Attempting to"
                                + " load the next banner ad in the items list.");

                        // The chain stops at the first failure, so the banners after this slot are
                        // never loaded, and callingFailBanner fires once.
                        createBadConnection(provider);
                        bannerCallback.callingFailBanner();
                    }
                });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers the listener that loadNativeAd notifies through getDone.
     */
    public void registerCallNotifyForRecycler(CallNotifyForRecycler callNotifyForRecycler) {
        this.callNotifyForRecycler = callNotifyForRecycler;
    }

    public void loadNativeAds(Object provider, ArrayList<Object> contentAdsList) {
        loadNativeAd(provider, Setting.ITEMS_PER_AD, contentAdsList);
    }

    public void loadNativeAd(Object provider,final int index, ArrayList<Object> contentAdsList) {
        // Lists shorter than ITEMS_PER_AD end here, without counting or notifying.
        if(contentAdsList.size() < Setting.ITEMS_PER_AD) {
            return;
        }
        this.countLoadNativeAd++;
        // The listener is notified once early, on the fourth call of a chain, and again at the
        // end. With three ad slots, calls one to three load ads and call four is past the end, so
        // getDone runs twice on that call before the count resets.
        if(countLoadNativeAd == 4 && callNotifyForRecycler != null) {
            callNotifyForRecycler.getDone();
        }

        if (index >= contentAdsList.size()) {
            if (callNotifyForRecycler!=null) {
                callNotifyForRecycler.getDone();
            }
            // The count is reset only here, at the end of each chain.
            countLoadNativeAd = 0;
            return;
        }

        Object item = contentAdsList.get(index);
        if (!(item instanceof NativeAd)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        // The native unit id comes from SplashActivity.mData, not from the provider argument.
        AdLoader adLoader = new AdLoader.Builder(context, SplashActivity.mData.getAdmob().getAdmobNative())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        // set() replaces the placeholder in place, so no list positions shift.
                        contentAdsList.set(index, nativeAd);
                        loadNativeAd(provider, index + Setting.ITEMS_PER_AD + 1, contentAdsList);
                    }
                })
                .withAdListener(new AdListener() {
                    // On failure the placeholder stays and the chain goes on with the next slot.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Unlike the banner chain, a failure here skips to the next slot, so one
                        // failed ad does not stop the others.
                        loadNativeAd(provider, index + Setting.ITEMS_PER_AD + 1, contentAdsList);
                    }
                })
                .build();

        // Only one native request is in flight at a time; the next starts from this request's
        // callback.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
