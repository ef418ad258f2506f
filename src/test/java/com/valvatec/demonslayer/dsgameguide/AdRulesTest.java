/*
 * Checks the ad rules on the app opened by AppTestBase: the spacing arithmetic of CommonUtility
 * and where AdMob and StartApp put their slots in a list of five cards. It also checks when the
 * list refresh and the banner failure callback fire, how countInter gates interstitials for all
 * three networks, and how ChooseProviderWork wraps around. Each test builds fresh utilities from
 * SplashActivity.mData and counts callbacks in calls.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.banner.Banner;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.utility.AdmobProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.ChooseProviderWork;
import com.valvatec.demonslayer.dsgameguide.utility.CommonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.JsonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.MopubProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.StartAppProviderUtility;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules that the ad jobs rest on: list spacing, the load chains, countInter, the network order. */
public class AdRulesTest extends AppTestBase {

    /**
     * calls[0] counts list refreshes and calls[1] counts banner failures; JUnit 4 makes a new
     * instance for each test, so both start at zero.
     */
    private final int[] calls = new int[2];

    /**
     * The loaded entries plus the first one again; the positions checked below assume this gives
     * five cards.
     */
    private ArrayList<Object> fiveCards() {
        ArrayList<Object> list = new ArrayList<>(SplashActivity.dataList);
        list.add(SplashActivity.dataList.get(0));
        return list;
    }

    private AdmobProviderUtility admob(MainActivity main) {
        AdmobProviderUtility admob = new AdmobProviderUtility(new JsonUtility(SplashActivity.mData), main, main);
        admob.registerCallNotifyForRecycler(() -> calls[0]++);
        admob.registerBannerCallback(() -> calls[1]++);
        return admob;
    }

    @Test
    public void twoCardsFillARowAndMoPubCountsItsOwnPosition() {
        assertEquals(2, CommonUtility.repeatingNumItemFrom2RowList(1));
        assertEquals(6, CommonUtility.repeatingNumItemFrom2RowList(3));
        assertEquals(3, CommonUtility.repeatingNumItemFrom2RowListMopub(1));
        assertEquals(2, Setting.ITEMS_PER_AD);
        assertEquals(Integer.valueOf(7), CommonUtility.find(Arrays.asList("card", 7, 8), Integer.class));
        assertNull(CommonUtility.find(Arrays.asList("card"), Integer.class));
    }

    /**
     * With two cards per ad and five cards, slots go after the second and fourth card: [c, c, ad,
     * c, c, ad, c], so indexes 2 and 5 and size 7. Both placeholders start without a headline, and
     * the refresh counter reaches 1 only after both have loaded.
     */
    @Test
    public void nativeSlotsLandAfterEveryRowAndAllLoadBeforeTheListRefreshes() throws Exception {
        MainActivity main = openMain();
        ArrayList<Object> list = fiveCards();
        AdmobProviderUtility admob = admob(main);
        admob.addAdMobNativeAdsListing(SplashActivity.mData.getAdmob(), list);
        assertEquals(7, list.size());
        assertNull(((NativeAd) list.get(2)).getHeadline());
        idle(500);
        assertEquals("admob-native-stub", ((NativeAd) list.get(2)).getHeadline());
        assertEquals("admob-native-stub", ((NativeAd) list.get(5)).getHeadline());
        assertEquals(1, calls[0]);
    }

    @Test
    public void bannerSlotsLoadInTurnAndAFailureEndsTheChainAndMovesOn() throws Exception {
        MainActivity main = openMain();
        ArrayList<Object> list = fiveCards();
        admob(main).addAdMobBannerAdsListing(SplashActivity.mData.getAdmob(), list);
        idle(500);
        assertEquals("AdMob banner admob-banner-stub", ((AdView) list.get(5)).getText().toString());
        assertEquals(0, calls[1]);

        // With an empty banner id the first slot fails: the failure is reported once and slot 5
        // stays blank, since the chain loads slots in turn and stops at a failure.
        loadedSettings(s -> s.getAsJsonObject("admob").addProperty("admobBanner", ""));
        list = fiveCards();
        admob(main).addAdMobBannerAdsListing(SplashActivity.mData.getAdmob(), list);
        idle(500);
        assertEquals(1, calls[1]);
        assertEquals("", ((AdView) list.get(5)).getText().toString());

        // With banners switched off no slot is inserted at all, yet the failure callback still
        // fires, taking the count to 2.
        loadedSettings(s -> s.getAsJsonObject("admob").addProperty("adShowBanner", false));
        list = fiveCards();
        admob(main).addAdMobBannerAdsListing(SplashActivity.mData.getAdmob(), list);
        assertEquals(5, list.size());
        assertEquals(2, calls[1]);

        list = fiveCards();
        // StartApp puts its Banner views into the same two slots.
        new StartAppProviderUtility(new JsonUtility(SplashActivity.mData), main, main).addStartAppAdsListing(SplashActivity.mData.getStartApp(), list);
        assertTrue(list.get(2) instanceof Banner && list.get(5) instanceof Banner);
    }

    /**
     * countInter 0 or 1 lets every visit through; with 3, countTapForm must be a positive
     * multiple, so 0 and 4 fail and 6 passes. The loop repeats this for each network.
     */
    @Test
    public void interstitialsNeedAPositiveMultipleOfCountInter() throws Exception {
        MainActivity main = openMain();
        JsonUtility json = new JsonUtility(SplashActivity.mData);
        for (IProviderUtility utility : Arrays.<IProviderUtility>asList(new AdmobProviderUtility(json, main, main),
                new StartAppProviderUtility(json, main, main), new MopubProviderUtility(json, main, main))) {
            loadedSettings(s -> s.addProperty("countInter", 0));
            assertTrue(utility.checkCountInter());
            loadedSettings(s -> s.addProperty("countInter", 1));
            assertTrue(utility.checkCountInter());
            loadedSettings(s -> s.addProperty("countInter", 3));
            Setting.countTapForm = 0;
            assertFalse(utility.checkCountInter());
            Setting.countTapForm = 4;
            assertFalse(utility.checkCountInter());
            Setting.countTapForm = 6;
            assertTrue(utility.checkCountInter());
        }
    }

    /**
     * Three networks are configured, AdMob first and MoPub last: index 2 is MoPub, and index 3,
     * past the end, falls back to index 0.
     */
    @Test
    public void pastTheLastNetworkTheFirstComesAgain() throws Exception {
        openMain();
        JsonUtility json = new JsonUtility(SplashActivity.mData);
        assertEquals(3, ChooseProviderWork.getProvidersLength(json));
        assertSame(SplashActivity.mData.getMopubAds(), ChooseProviderWork.getFirstProvider(json, 2));
        assertSame(SplashActivity.mData.getAdmob(), ChooseProviderWork.getFirstProvider(json, 3));
    }
}
