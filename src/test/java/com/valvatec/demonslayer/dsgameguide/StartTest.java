/*
 * Covers the splash: downloading and caching the content and settings documents, filling
 * SplashActivity's static lists, and choosing the next screen. The choice depends on the served
 * settings: the paywall when a subscriptionId is set and paywallShowSplash holds; otherwise
 * MainActivity, after an AdMob interstitial unless that is switched off. Failure cases check that
 * a missing or incomplete document leaves the splash open and caches nothing.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.PayWallActivity;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.model.Data;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J1 start and load, J2 leaving the splash. */
public class StartTest extends AppTestBase {

    @Test
    public void startDownloadsCachesAndKeepsTheDefaultLanguage() throws Exception {
        SplashActivity splash = launch();
        Intent next = nextStarted(splash);

        // The default served settings lead to the paywall, and the splash finishes itself once it
        // starts the next screen.
        assertEquals(PayWallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        File files = splash.getFilesDir();
        // The cached data.json must match the served bytes exactly, read back as UTF-8.
        assertEquals(new String(server.files().get("data.json"), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(files, "data.json").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(files, "settings.json").exists());
        assertEquals("guide_week", SplashActivity.SUBSCRIPTION_WEEK_ID);
        assertEquals(4, SplashActivity.dataList.size());
        for (Data data : SplashActivity.dataList) {
            // Every entry carries "en", the default language that setUpApp sets in
            // Setting.curDefaultLang.
            assertEquals("en", data.getLang());
        }
        assertEquals("Bonus tips: dodge late, strike early.", SplashActivity.contentDataList8.get(0).getFulltext());
        assertEquals(1, SplashActivity.contentDataList9.size());

        // A later start in the same process opens from the cached documents.
        server.files().clear();
        assertEquals(PayWallActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
    }

    @Test
    public void aMissingDocumentCachesNothingOpensNothingAndTheNextStartDownloadsAgain() throws Exception {
        byte[] content = server.files().remove("data.json");
        SplashActivity splash = launch();
        // Without data.json, no screen starts within the wait, and settings.json is not written
        // either.
        assertNull(nextStarted(splash));
        assertFalse(new File(splash.getFilesDir(), "settings.json").exists());

        server.files().put("data.json", content);
        // The update flag is still set after the failed start, so restoring the document lets the
        // next launch download it and move on.
        assertNotNull(nextStarted(launch()));
    }

    @Test
    public void contentWithoutABonusSectionKeepsTheSplash() throws Exception {
        // A document whose data and bonus1 objects are empty leaves the splash without a next
        // screen.
        server.files().put("data.json", "{\"data\":{},\"bonus1\":{}}".getBytes(StandardCharsets.UTF_8));
        assertNull(nextStarted(launch()));
    }

    @Test
    public void unsubscribedWithoutPaywallShowsTheSplashInterstitialThenMain() throws Exception {
        settings(s -> s.addProperty("paywallShowSplash", false));
        SplashActivity splash = launch();
        Intent next = nextStarted(splash);

        // The stub interstitial shows as a dialog, so its text proves it appeared before
        // MainActivity was started.
        assertTrue(dialogTexts().contains("AdMob interstitial admob-inter-stub"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDisallowedSplashInterstitialOpensMainAtOnce() throws Exception {
        straightToMain();
        Intent next = nextStarted(launch());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With the interstitial disallowed, no dialog text appears at all.
        assertEquals("", dialogTexts());
    }

    @Test
    public void paywallNeedsASubscriptionId() throws Exception {
        settings(s -> {
            s.remove("subscriptionId");
            s.getAsJsonObject("admob").addProperty("adShowSplashInter", false);
        });
        // Without subscriptionId the paywall is skipped even though the default paywallShowSplash
        // is kept.
        assertEquals(MainActivity.class.getName(), nextStarted(launch()).getComponent().getClassName());
    }
}
