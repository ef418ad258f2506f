/*
 * Wraps the StartApp ad SDK behind the app's provider interface, covering interstitials, a single
 * banner and banners mixed into a content list. The constructor stores the JSON settings, context
 * and activity, then initialises the SDK at once, so every later call runs against a configured
 * SDK. Each interstitial method builds a fresh StartAppAd in the shared startAppAd field, so
 * showInter always acts on the most recently created one. Whenever an ad is not allowed, fails to
 * load or fails to display, the provider object is flagged as a bad connection and the registered
 * banner or interstitial callback is told. Those callbacks must be registered before any failure
 * path can run.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.BannerCallback;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.interfaces.InterstitialCallback;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.model.StartApp;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

/**
 * Implements IProviderUtility for StartApp; the provider arguments passed to its methods are cast
 * to the StartApp settings model.
 */
public class StartAppProviderUtility implements IProviderUtility {
    public JsonUtility jsonUtility;
    /**
     * Replaced by every setAds, showInterStartIntent, showSplashInterGoIntent and defaultShowInter
     * call.
     */
    public StartAppAd startAppAd;
    public Context context;
    public BannerCallback bannerCallback;
    public InterstitialCallback interstitialCallback;
    public Activity activity;

    public StartAppProviderUtility(JsonUtility jsonUtility, Context context, Activity activity) {
        this.activity=activity;
        this.context = context;
        this.jsonUtility = jsonUtility;
        // Runs SDK initialisation before any ad object is created.
        initProvider();
    }

    @Override
    public void setAds() {
        // Preloads an interstitial that a later showInter call can display.
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd();
    }

    @Override
    public void showInter() {
        // Shows nothing if no ad has been created yet or the loaded ad is not ready.
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd();
        }
    }

    @Override
    public void showInterStartIntent(Context context, Class<?> calledActivity, Object provider) {
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The order here is start the next screen, show the loaded interstitial over it,
                // then finish the stored activity so back navigation skips it.
                Intent intent = new Intent(context, calledActivity);
                context.startActivity(intent);
                showInter();
                activity.finish();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                createBadConnection(provider);
                interstitialCallback.callingFailInter();
            }
        });
    }

    @Override
    public void initProvider() {
        // Reads the StartApp app id from the parsed JSON settings held by jsonUtility.
        StartAppSDK.init(activity, jsonUtility.getJsonData().getStartApp().getStartAppId(), false);
        // Turns off the SDK's own splash ad, since splash interstitials are handled by
        // showSplashInterGoIntent.
        StartAppAd.disableSplash();
        StartAppSDK.setTestAdsEnabled(false);
    }

    @Override
    public void createBadConnection(Object provider) {
        ((StartApp) provider).setBadConnection(true);
    }

    @Override
    public void registerInterCallback(InterstitialCallback interstitialCallback) {
        this.interstitialCallback=interstitialCallback;
    }

    @Override
    public void showSplashInterGoIntent(Context context, Class<?> calledActivity, Object provider) {
        startAppAd = new StartAppAd(context);
        // The splash interstitial flag from the provider settings decides whether an ad is
        // attempted at all.
        if (checkSplashAllow(provider)) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent intent = new Intent(context, calledActivity);
                            context.startActivity(intent);
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            createBadConnection(provider);
                            interstitialCallback.callingFailInter();
                        }
                    });

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    createBadConnection(provider);
                    interstitialCallback.callingFailInter();
                }
            });
        } else {
            createBadConnection(provider);
            interstitialCallback.callingFailInter();
        }

    }

    @Override
    public boolean checkSplashAllow(Object provider) {
        return ((StartApp) provider).getAdShowSplashInter();
    }

    @Override
    public void defaultShowInter(Context context, Object provider) {
        startAppAd = new StartAppAd(context);
        if (checkCountInter()) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            createBadConnection(provider);
                            interstitialCallback.callingFailInter();
                        }
                    });
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    createBadConnection(provider);
                    interstitialCallback.callingFailInter();
                }
            });
        }
    }

    @Override
    public void showBanner(Object provider, Object viewObject) {
        if(checkBannerAllow(provider)){
            Banner startAppBanner = new Banner(context);
            ((ViewGroup) viewObject).addView(startAppBanner);
            startAppBanner.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {

                    ((ViewGroup) viewObject).removeAllViews();
                    ((ViewGroup) viewObject).addView(startAppBanner);
                    ((ViewGroup) viewObject).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    createBadConnection(provider);
                    bannerCallback.callingFailBanner();
                }

                @Override
                public void onImpression(View view) {

                }

                @Override
                public void onClick(View view) {

                }
            });
        }else{
            createBadConnection(provider);
            bannerCallback.callingFailBanner();
        }
    }

    @Override
    public boolean checkBannerAllow(Object provider) {
        return ((StartApp) provider).getAdShowBanner();
    }

    @Override
    public void registerBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback=bannerCallback;
    }

    @Override
    public boolean checkCountInter(){
        if (SplashActivity.mData.getCountInter() <= 1) {
            return true;
        } else {
            if (Setting.countTapForm % SplashActivity.mData.getCountInter() == 0) {
                if (Setting.countTapForm > 0) {
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Inserts a StartApp banner after every ITEMS_PER_AD content items, changing the list in
     * place.
     */
    public void addStartAppAdsListing(Object provider, ArrayList<Object> contentAdsList) {
        if (checkBannerAllow(provider)) {
            // The step is ITEMS_PER_AD + 1 because each insert shifts later items by one, and the
            // size check is re-read as the list grows; e.g. ITEMS_PER_AD 4 and 10 items inserts at
            // 4 and 9, then stops at 14 > 12.
            for (int i = Setting.ITEMS_PER_AD; i <= contentAdsList.size(); i += Setting.ITEMS_PER_AD + 1) {
                Banner adView = new Banner(context);
                // When i equals the current size, the banner is appended at the end.
                contentAdsList.add(i, adView);
                adView.setBannerListener(new BannerListener() {
                    @Override
                    public void onReceiveAd(View view) {

                    }

                    @Override
                    public void onFailedToReceiveAd(View view) {
                        // A banner that fails to load is taken out of the list, though any adapter
                        // showing the list is not notified here.
                        contentAdsList.remove(adView);
                        createBadConnection(provider);
                        bannerCallback.callingFailBanner();
                    }

                    @Override
                    public void onImpression(View view) {

                    }

                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }else{
            createBadConnection(provider);
            bannerCallback.callingFailBanner();
        }
    }

}
