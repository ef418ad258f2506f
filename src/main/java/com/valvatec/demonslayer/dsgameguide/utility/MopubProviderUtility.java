/*
 * Drives MoPub interstitials and banners within the shared ad chain. Construction initializes the
 * SDK with the interstitial unit id and creates the interstitial, and the SDK-ready listener
 * starts the first load. Each show path installs a listener that shows the ad once it loads. On
 * failure the listener marks the MopubAds model as a bad connection and calls the registered
 * callback so InitAds can move to the next network. Both callbacks must be registered before any
 * show path runs, because the failure branches call them without a null check.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.BannerCallback;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.interfaces.InterstitialCallback;
import com.valvatec.demonslayer.dsgameguide.model.MopubAds;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MopubProviderUtility implements IProviderUtility {

    public Context context;
    public MoPubInterstitial mInterstitialAd;
    public InterstitialCallback interstitialCallback;
    public JsonUtility jsonUtility;
    public SdkConfiguration.Builder configBuilder;
    public Activity activity;
    public BannerCallback bannerCallback;

    public MopubProviderUtility(JsonUtility jsonUtility, Context context, Activity activity) {
        this.context = context;
        this.jsonUtility = jsonUtility;
        this.activity = activity;
        setAds();
    }

    @Override
    public void setAds() {
        // Assigned before initProvider starts SDK initialization, since the ready listener reads
        // the field and may fire at once when the SDK is already initialized.
        mInterstitialAd = new MoPubInterstitial(activity, this.jsonUtility.getJsonData().getMopubAds().getMopubInter());
        initProvider();
    }

    /**
     * The lambda reads mInterstitialAd at the moment the SDK reports it is ready, not when the
     * listener is created.
     */
    private SdkInitializationListener initSdkListener() {
        return () -> mInterstitialAd.load();
    }

    @Override
    public void showInter() {
        // Does nothing when no ad is loaded; the listeners call it from onInterstitialLoaded.
        if (mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void showInterStartIntent(Context context, Class<?> calledActivity, Object provider) {
        // Replaces the listener, then starts a load whose answer goes to it; an ad loaded by
        // another call, such as the SDK-ready load, is reported at once.
        mInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                showInter();
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                createBadConnection(provider);
                interstitialCallback.callingFailInter();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                Intent intent = new Intent(context, calledActivity);
                context.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }
        });
        mInterstitialAd.load();
    }

    @Override
    public void initProvider() {
        configBuilder = new SdkConfiguration.Builder(jsonUtility.getJsonData().getMopubAds().getMopubInter());
        MoPub.initializeSdk(context, configBuilder.build(), initSdkListener());
    }

    @Override
    public void createBadConnection(Object provider) {
        ((MopubAds) provider).setBadConnection(true);
    }

    @Override
    public void registerInterCallback(InterstitialCallback callback) {
        interstitialCallback = callback;
    }

    @Override
    public void showSplashInterGoIntent(Context context, Class<?> calledActivity, Object provider) {
        // After 1.5 seconds the listener is set when splash ads are allowed, then the load starts;
        // when they are not allowed the model is marked bad and the chain moves on at once.
        new Handler().postDelayed(() -> {
            if (checkSplashAllow(provider)) {
                mInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        showInter();
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        createBadConnection(provider);
                        interstitialCallback.callingFailInter();
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        // Opens the target screen and finishes the host only after the user
                        // dismisses the ad.
                        Intent intent = new Intent(context, calledActivity);
                        context.startActivity(intent);
                        activity.finish();
                    }
                });
            } else {
                createBadConnection(provider);
                interstitialCallback.callingFailInter();
            }
            mInterstitialAd.load();
        }, 1500);
    }

    @Override
    public boolean checkSplashAllow(Object provider) {
        return ((MopubAds) provider).getAdShowSplashInter();
    }

    @Override
    public void defaultShowInter(Context context, Object provider) {
        // Used on ordinary screens; when checkCountInter is false nothing happens, not even a
        // fallback to another network.
        new Handler().postDelayed(() -> {
            if (checkCountInter()) {
                mInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        showInter();
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        createBadConnection(provider);
                        interstitialCallback.callingFailInter();
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    // Dismissal leaves the user on the current screen, unlike the splash and
                    // start-intent paths.
                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                    }
                });
                mInterstitialAd.load();
            }
        }, 1500);
    }

    @Override
    public void showBanner(Object provider, Object view) {
        if (checkBannerAllow(provider)) {
            MoPubView banner = (MoPubView) view;
            // Uses the banner unit from the model; with auto-refresh off, each showBanner call
            // shows a single ad.
            banner.setAdUnitId(((MopubAds) provider).getMopubBanner());
            banner.loadAd();
            banner.setAutorefreshEnabled(false);
            banner.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    ((MoPubView) view).setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    createBadConnection(provider);
                    bannerCallback.callingFailBanner();
                }

                @Override
                public void onBannerClicked(MoPubView banner) {

                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
        } else {
            // A banner disabled in settings is treated like a load failure, so InitAds tries the
            // next network.
            createBadConnection(provider);
            bannerCallback.callingFailBanner();
        }
    }

    @Override
    public boolean checkBannerAllow(Object provider) {
        return ((MopubAds) provider).getAdShowBanner();
    }

    @Override
    public void registerBannerCallback(BannerCallback callback) {
        bannerCallback = callback;
    }

    @Override
    public boolean checkCountInter() {
        // With countInter 0 or 1 every call passes, which also avoids a modulo by zero. Otherwise
        // the tap count must be a positive multiple: countInter 3 passes at countTapForm 3 or 6
        // and fails at 4 or 0.
        return SplashActivity.mData.getCountInter() <= 1 ? true : Setting.countTapForm % SplashActivity.mData.getCountInter() == 0 && Setting.countTapForm > 0;
    }

}
