/*
 * Drives the app through AppTestBase and checks which network's interstitial or banner actually
 * appears, by reading the dialog texts and the text inside ad views. Each test first shapes the ad
 * settings, then opens MainActivity and detail screens. The detail screen is always opened on the
 * "basics" entry and given a second for its ads to load.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.valvatec.demonslayer.dsgameguide.activity.ContentActivity;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.model.Admob;
import com.valvatec.demonslayer.dsgameguide.model.MopubAds;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.model.StartApp;
import com.valvatec.demonslayer.dsgameguide.utility.AdmobProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.ChooseProviderWork;
import com.valvatec.demonslayer.dsgameguide.utility.CommonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.JsonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.MopubProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.StartAppProviderUtility;

import org.junit.Test;

import java.util.Arrays;

/** J9 interstitials, J10 banners, and the spacing and fallback rules of the ad chain. */
public class AdsTest extends AppTestBase {

    private ContentActivity openContent(MainActivity main) throws Exception {
        ContentActivity content = open(new Intent(main, ContentActivity.class).putExtra("contentKey", "basics"));
        idle(1000);
        return content;
    }

    /**
     * Joins the texts of both banner places of a detail screen, so the check holds whichever one a
     * network fills.
     */
    private static String adArea(ContentActivity content) {
        return texts(content.findViewById(R.id.layoutAdView)) + texts(content.findViewById(R.id.bannerMoPub));
    }

    /** StartApp first, then MoPub, straight to MainActivity. */
    private void withoutAdMob(String startAppId, boolean startAppBanner) {
        // Dropping the admob key leaves StartApp as the first network; countInter 1 lets every
        // detail visit try an interstitial, and the StartApp id and banner flag decide whether
        // StartApp can serve banners.
        settings(s -> {
            s.remove("admob");
            s.addProperty("paywallShowSplash", false);
            s.addProperty("countInter", 1);
            s.getAsJsonObject("startapp").addProperty("adShowSplashInter", false);
            s.getAsJsonObject("startapp").addProperty("startAppId", startAppId);
            s.getAsJsonObject("startapp").addProperty("adShowBanner", startAppBanner);
        });
    }

    /**
     * The first detail visit shows no dialog and the second shows AdMob's interstitial.
     */
    @Test
    public void everyCountInterThDetailScreenShowsAnInterstitial() throws Exception {
        MainActivity main = openMain();
        openContent(main);
        assertEquals("", dialogTexts());
        openContent(main);
        assertTrue(dialogTexts().contains("AdMob interstitial admob-inter-stub"));
    }

    /**
     * With an empty AdMob interstitial id and countTapForm 1, the visit raises the count to 2.
     * After openContent's one second StartApp's interstitial is not there yet, and after one more
     * it is, which fits a delay between one and two seconds.
     */
    @Test
    public void aFailedInterstitialMovesToTheNextNetworkAfterASecondAndAHalf() throws Exception {
        settings(s -> s.getAsJsonObject("admob").addProperty("admobInter", ""));
        MainActivity main = openMain();
        Setting.countTapForm = 1;
        openContent(main);
        assertFalse(dialogTexts().contains("StartApp interstitial"));
        idle(1000);
        assertTrue(dialogTexts().contains("StartApp interstitial"));
    }

    /**
     * Both AdMob and MoPub open the target screen through the intent; the half-second idle lets
     * the new MoPub utility's pending work run before it is asked to show.
     */
    @Test
    public void anInterstitialBeforeAScreenOpensThatScreenOnceDismissed() throws Exception {
        MainActivity main = openMain();
        JsonUtility json = new JsonUtility(SplashActivity.mData);
        new AdmobProviderUtility(json, main, main).showInterStartIntent(main, ContentActivity.class, SplashActivity.mData.getAdmob());
        assertEquals(ContentActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        MopubProviderUtility mopub = new MopubProviderUtility(json, main, main);
        idle(500);
        mopub.showInterStartIntent(main, ContentActivity.class, SplashActivity.mData.getMopubAds());
        assertEquals(ContentActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(dialogTexts().contains("MoPub interstitial mopub-inter-stub"));
    }

    /**
     * By default the detail screen fills the native template; with adShowNative off, layoutAdView
     * is shown with the AdMob banner instead.
     */
    @Test
    public void detailScreensShowTheNativeTemplateOrTheAdMobBanner() throws Exception {
        MainActivity main = openMain();
        ContentActivity content = openContent(main);
        assertEquals("AdMob native admob-native-stub\n", texts(content.findViewById(R.id.mynative)));

        loadedSettings(s -> s.getAsJsonObject("admob").addProperty("adShowNative", false));
        content = openContent(main);
        assertEquals(View.VISIBLE, content.findViewById(R.id.layoutAdView).getVisibility());
        assertEquals("AdMob banner admob-banner-stub\n", adArea(content));
    }

    /**
     * An empty StartApp id makes its banner fail, so MoPub's banner appears on both screens.
     */
    @Test
    public void aFailedBannerMovesToTheNextNetwork() throws Exception {
        withoutAdMob("", true);
        MainActivity main = launchToNext();
        idle(1500);
        assertEquals("MoPub banner mopub-banner-stub\n", texts(main.findViewById(R.id.bannerMoPub)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerMoPub).getVisibility());
        RecyclerView rv = main.findViewById(R.id.rv);
        // The item count equals the number of entries, so no ad row entered the list, which shows
        // only the four card titles.
        assertEquals(SplashActivity.dataList.size(), rv.getAdapter().getItemCount());
        assertEquals("Basics\nBreathing styles\nBosses\nItems\n", texts(rv));

        assertEquals("MoPub banner mopub-banner-stub\n", adArea(openContent(main)));
    }

    /**
     * With a StartApp id but banners switched off, the banner goes to MoPub while the interstitial
     * stays with StartApp, and MoPub shows none.
     */
    @Test
    public void aDisallowedBannerMovesOnWhileInterstitialsStayWithTheFirstNetwork() throws Exception {
        withoutAdMob("startapp-app-stub", false);
        MainActivity main = launchToNext();
        idle(1500);
        ContentActivity content = openContent(main);
        assertEquals("MoPub banner mopub-banner-stub\n", adArea(content));
        assertTrue(dialogTexts().contains("StartApp interstitial"));
        assertFalse(dialogTexts().contains("MoPub interstitial"));
    }
}
