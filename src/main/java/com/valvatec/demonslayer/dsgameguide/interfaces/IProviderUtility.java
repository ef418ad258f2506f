/*
 * Contract for an ad provider helper: it loads and shows interstitials, optionally opening another
 * screen afterwards, shows banners, and checks the provider config, which is passed as Object, to
 * see whether each ad kind is allowed. It also registers failure callbacks and marks a config as
 * having a bad connection. AdmobProviderUtility casts these Object arguments to Admob.
 */
package com.valvatec.demonslayer.dsgameguide.interfaces;

import android.content.Context;

public interface IProviderUtility {

    void setAds();

    void initProvider();

    void showInter();
    void showInterStartIntent(Context context, Class<?> nextClass, Object provider);
    void defaultShowInter(Context context, Object provider);
    void showSplashInterGoIntent(Context context, Class<?> nextClass, Object provider);
    boolean checkSplashAllow(Object provider);
    boolean checkCountInter();
    void registerInterCallback(InterstitialCallback interstitialCallback);

    void showBanner(Object provider, Object view);
    boolean checkBannerAllow(Object provider);
    void registerBannerCallback(BannerCallback bannerCallback);

    void createBadConnection(Object provider);
}
