/*
 * Runs the start-up: DataLoader delivers the settings and the content to one callback. That
 * callback keeps the settings in mData, picks the content language and rebuilds the three static
 * entry lists for that language. It then starts SubscriptionProvider with the subscription id and
 * routes with goNext. The static fields outlive this screen and are what ContentActivity and the
 * tests read later. If the content arrives empty, the callback stops early and the splash stays on
 * screen with the lists as they were.
 */
package com.valvatec.demonslayer.dsgameguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.interfaces.IProviderUtility;
import com.valvatec.demonslayer.dsgameguide.interfaces.InterstitialCallback;
import com.valvatec.demonslayer.dsgameguide.model.Admob;
import com.valvatec.demonslayer.dsgameguide.model.Data;
import com.valvatec.demonslayer.dsgameguide.model.Data8;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.model.StartApp;
import com.valvatec.demonslayer.dsgameguide.utility.AdmobProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.ChooseProviderWork;
import com.valvatec.demonslayer.dsgameguide.utility.DataLoader;
import com.valvatec.demonslayer.dsgameguide.utility.JsonUtility;
import com.valvatec.demonslayer.dsgameguide.utility.MopubProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.StartAppProviderUtility;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Launcher screen: downloads the settings and the content, keeps the entries of the default
 * language for the other screens, starts the subscription state and leaves for the paywall, the
 * splash interstitial of the first ad network, or MainActivity.
 */
public class SplashActivity extends AppCompatActivity implements InterstitialCallback {

    /**
     * Static and shared: written by the load callback, and read by other screens after this one
     * has finished.
     */
    public static DataLoader.JsonData mData;
    public static List<Data> dataList = new ArrayList<>();
    public static List<Data8> contentDataList8 = new ArrayList<>();
    public static List<Data8> contentDataList9 = new ArrayList<>();
    public static String SUBSCRIPTION_WEEK_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        new DataLoader(this).getData((response, response01, context) -> {
            mData = response;
            // An empty defaultlang keeps whatever language Setting.curDefaultLang already holds.
            if (!mData.getDefaultlang().isEmpty()) {
                Setting.curDefaultLang = mData.getDefaultlang();
            }
            // Screen8Activity and Screen9Activity need both bonus sections.
            if (response01.isEmpty()) {
                return;
            }
            // Cleared first, so a repeated load replaces the entries instead of appending
            // duplicates.
            dataList.clear();
            contentDataList8.clear();
            contentDataList9.clear();
            for (Map.Entry<String, Map<String, String>> entry : response01.getDataContent().entrySet()) {
                Map<String, String> f = entry.getValue();
                // Only entries in the current language are kept: with curDefaultLang "en", an
                // entry whose lang is "de" or missing is skipped, since equals on null returns
                // false.
                if (Setting.curDefaultLang.equals(f.get("lang"))) {
                    // The map key becomes the content key that ContentActivity matches against its
                    // "contentKey" extra.
                    dataList.add(new Data(entry.getKey(), f.get("lang"), f.get("title"), f.get("pic"), f.get("fulltext"), f.get("fullpic")));
                }
            }
            addEntries(response01.getDataBonus1(), contentDataList8);
            addEntries(response01.getDataBonus2(), contentDataList9);

            SUBSCRIPTION_WEEK_ID = mData.getSubscriptionId();
            // Initialized before goNext, because goNext asks checkHasSubscription first.
            SubscriptionProvider.INSTANCE.initialize(this, SUBSCRIPTION_WEEK_ID);
            goNext();
        });
    }

    /**
     * Appends only; the callback clears each list before calling it.
     */
    private void addEntries(Map<String, Map<String, String>> section, List<Data8> list) {
        for (Map.Entry<String, Map<String, String>> entry : section.entrySet()) {
            Map<String, String> f = entry.getValue();
            if (Setting.curDefaultLang.equals(f.get("lang"))) {
                list.add(new Data8(entry.getKey(), f.get("lang"), f.get("fulltext"), f.get("fullpic")));
            }
        }
    }

    /**
     * Routes in a fixed order. A subscriber goes straight to MainActivity. Otherwise a paywall
     * flag with a non-null subscription id opens PayWallActivity. Otherwise the network at index 0
     * shows its splash interstitial before MainActivity, and with no networks MainActivity opens
     * directly. Any provider that is neither Admob nor StartApp is handled as MoPub.
     */
    private void goNext() {
        if (SubscriptionProvider.INSTANCE.checkHasSubscription()) {
            callingFailInter();
        } else if (mData.isPayWallShowSplash() && mData.getSubscriptionId() != null) {
            startActivity(new Intent(this, PayWallActivity.class));
            // finish takes the splash off the back stack.
            finish();
        } else {
            JsonUtility jsonUtility = new JsonUtility(mData);
            if (ChooseProviderWork.getProvidersLength(jsonUtility) == 0) {
                callingFailInter();
                return;
            }
            Object provider = ChooseProviderWork.getFirstProvider(jsonUtility, 0);
            IProviderUtility utility;
            if (provider instanceof Admob) {
                utility = new AdmobProviderUtility(jsonUtility, this, this);
            } else if (provider instanceof StartApp) {
                utility = new StartAppProviderUtility(jsonUtility, this, this);
            } else {
                utility = new MopubProviderUtility(jsonUtility, this, this);
            }
            utility.registerInterCallback(this);
            utility.showSplashInterGoIntent(this, MainActivity.class, provider);
        }
    }

    @Override
    public void callingFailInter() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
