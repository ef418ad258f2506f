/*
 * Sets up every ad network present in the downloaded settings and picks among them in priority
 * order, moving on to the next network when one fails. The constructor reads SplashActivity.mData,
 * which must already be set, builds a JsonUtility over it, creates a utility for each non-null
 * network model and registers itself as that utility's interstitial and banner callback.
 * actualizeProvidersList then stores each utility on its model. That lets showInter, setBanner and
 * setListingAllContentBanner take a model from ChooseProviderWork and reach its utility by
 * matching the model's exact class.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.BannerCallback;
import com.valvatec.demonslayer.dsgameguide.interfaces.InterstitialCallback;
import com.valvatec.demonslayer.dsgameguide.model.Admob;
import com.valvatec.demonslayer.dsgameguide.model.MopubAds;
import com.valvatec.demonslayer.dsgameguide.model.StartApp;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class InitAds implements InterstitialCallback, BannerCallback {

    private Activity activity;
    private StartAppProviderUtility startAppProvider;
    private MopubProviderUtility mopubProvider;
    private AdmobProviderUtility admobProvider;
    private JsonUtility jsonUtility;
    /**
     * Index of the network used for interstitials; starts at 0 and only callingFailInter raises
     * it.
     */
    private int priorityNumerator;
    /**
     * Kept apart from the interstitial index so a banner failure does not change which network
     * shows interstitials.
     */
    private int bannerPriorityNumerator;
    private Context context;
    private LinearLayout layoutAdView;
    private MoPubView moPubView;
    private TemplateView templateView;

    public InitAds(Activity activity, Context context, LinearLayout layoutAdView, TemplateView templateView, MoPubView moPubView) {
        this.activity = activity;
        this.context = context;
        this.layoutAdView = layoutAdView;
        this.moPubView = moPubView;
        this.templateView = templateView;
        initAllAdsProcedure();
    }


    private void initAllAdsProcedure() {
        //Initialize every ad provider present in the settings.
        jsonUtility = new JsonUtility(SplashActivity.mData);
        if (SplashActivity.mData.getAdmob() != null) {
            admobProvider = new AdmobProviderUtility(jsonUtility, context, activity);
            admobProvider.registerInterCallback(this);
            admobProvider.registerBannerCallback(this);
        }
        if (SplashActivity.mData.getStartApp() != null) {
            startAppProvider = new StartAppProviderUtility(jsonUtility, context, activity);
            startAppProvider.registerInterCallback(this);
            startAppProvider.registerBannerCallback(this);
        }
        if (SplashActivity.mData.getMopubAds() != null) {
            mopubProvider = new MopubProviderUtility(jsonUtility, context, activity);
            mopubProvider.registerInterCallback(this);
            mopubProvider.registerBannerCallback(this);
        }
        // Must follow the utility creation above; the dispatch methods read each utility back from
        // its model and would find none without this step.
        actualizeProvidersList();
    }

    @Override
    public void callingFailInter() {
        //On interstitial failure, retry with the next provider.
        if (isStillProviders()) {
            priorityNumerator = priorityNumerator + 1;
            // Retries after 1.5 seconds through a Handler instead of calling showInter directly
            // from inside the failing network's listener.
            new Handler().postDelayed(this::showInter, 1500);
        }
    }

    /**
     * Delegates the choice of model for an index to ChooseProviderWork; callers pass whichever
     * counter applies.
     */
    public Object getProvider(int priorityNumerator) {
        return ChooseProviderWork.getFirstProvider(jsonUtility, priorityNumerator);
    }

    public Object getProviderAdMob() {
        return admobProvider;
    }

    public boolean isStillProviders() {
        //Checking if there are still providers.
        return ChooseProviderWork.getProvidersLength(jsonUtility) != priorityNumerator;
    }

    public void actualizeProvidersList() {
        //Attach the initialized provider utilities to their settings models.
        if (admobProvider != null) {
            // The models changed here are the same objects JsonUtility placed in its provider
            // list, so the stored utility is reachable from that list.
            jsonUtility.getJsonData().getAdmob().setAdmobProviderUtility(admobProvider);
        }
        if (startAppProvider != null) {
            jsonUtility.getJsonData().getStartApp().setStartAppProviderUtility(startAppProvider);
        }
        if (mopubProvider != null) {
            jsonUtility.getJsonData().getMopubAds().setMopubProviderUtility(mopubProvider);
        }
    }

    public void showInter() {
        Object provider = getProvider(priorityNumerator);
        // Exact class comparison, so a subclass of a model matches no branch; each branch hands
        // the model back to its own utility, which reads its settings and can mark it as a bad
        // connection.
        if (provider.getClass() == Admob.class) {
            ((Admob) provider).getAdmobProviderUtility().defaultShowInter(context, provider);
        }
        if (provider.getClass() == StartApp.class) {
            ((StartApp) provider).getStartAppProviderUtility().defaultShowInter(context, provider);
        }
        if (provider.getClass() == MopubAds.class) {
            ((MopubAds) provider).getMopubProviderUtility().defaultShowInter(context, provider);
        }
    }

    @Override
    public void callingFailBanner() {
        // Advances the banner index and calls setBanner at once, without the delay used for
        // interstitials. Stops once the banner index has passed every network, as the
        // interstitial chain does.
        if (ChooseProviderWork.getProvidersLength(jsonUtility) != bannerPriorityNumerator) {
            bannerPriorityNumerator = bannerPriorityNumerator + 1;
            setBanner();
        }
    }

    public void setBanner() {
        Object provider = getProvider(bannerPriorityNumerator);
        if (provider.getClass() == Admob.class) {
            // For AdMob a native ad takes precedence: when native is enabled the method returns
            // after requesting it and the banner flag is never consulted.
            if (SplashActivity.mData.getAdmob().getAdShowNative()) {
                AdLoader adLoader = new AdLoader.Builder(context, SplashActivity.mData.getAdmob().getAdmobNative())
                        .forNativeAd(nativeAd -> {
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)))
                                    .build();
                            // The template becomes visible only once a native ad arrives.
                            templateView.setVisibility(View.VISIBLE);
                            templateView.setStyles(styles);
                            templateView.setNativeAd(nativeAd);
                        }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
                return;
            }
            if (SplashActivity.mData.getAdmob().getAdShowBanner()) {
                ((Admob) provider).getAdmobProviderUtility().showBanner(provider, layoutAdView);
            }
        }
        if (provider.getClass() == StartApp.class) {
            ((StartApp) provider).getStartAppProviderUtility().showBanner(provider, layoutAdView);
        }
        // MoPub draws into its own MoPubView, while the other networks use the LinearLayout
        // container.
        if (provider.getClass() == MopubAds.class) {
            ((MopubAds) provider).getMopubProviderUtility().showBanner(provider, moPubView);
        }
    }

    /**
     * Returns null when AdMob or StartApp inserted ads into listAdsPosition, and also when AdMob
     * has both native and banner disabled; for any other model, such as MopubAds, nothing is
     * inserted and the model is returned for the caller to handle.
     */
    public Object setListingAllContentBanner(ArrayList<Object> listAdsPosition) {
        Object provider = getProvider(bannerPriorityNumerator);
        if (provider.getClass() == Admob.class) {
            if (SplashActivity.mData.getAdmob().getAdShowNative()){
                ((Admob) provider).getAdmobProviderUtility().addAdMobNativeAdsListing(provider, listAdsPosition);
            } else {
                if (SplashActivity.mData.getAdmob().getAdShowBanner()) {
                    ((Admob) provider).getAdmobProviderUtility().addAdMobBannerAdsListing(provider, listAdsPosition);
                }
            }
        } else if (provider.getClass() == StartApp.class) {
            ((StartApp) provider).getStartAppProviderUtility().addStartAppAdsListing(provider, listAdsPosition);
        } else {
            return provider;
        }
        return null;
    }

}
