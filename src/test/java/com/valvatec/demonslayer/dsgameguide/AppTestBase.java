package com.valvatec.demonslayer.dsgameguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.TestStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;
import com.valvatec.demonslayer.dsgameguide.model.Setting;
import com.valvatec.demonslayer.dsgameguide.utility.DataLoader;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import contentserver.ContentServer;

/**
 * Serves the stubs/ content on this machine, does the host's part (Picasso's provider), resets the
 * app's static state and follows the screens that the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ContentServer server;

    @Before
    public void setUpApp() throws Exception {
        server = new ContentServer(Paths.get("stubs/content"));
        server.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valvatec.demonslayer.dsgameguide.com.squareup.picasso");
        resetDataLoader();
        // The subscription singleton as a new process has it: empty sku lists, no price holder.
        for (Field field : SubscriptionProvider.class.getDeclaredFields()) {
            if (field.getType() == List.class || field.getType() == MutableLiveData.class) {
                field.setAccessible(true);
                field.set(SubscriptionProvider.INSTANCE, field.getType() == List.class ? new ArrayList<>() : null);
            }
        }
        Setting.countTapForm = 0;
        Setting.curDefaultLang = "en";
        TestStore.clear();
        ShadowDialog.reset();
    }

    /** Lets the next start download again: DataLoader's update flag is static. */
    protected static void resetDataLoader() throws Exception {
        Field update = DataLoader.class.getDeclaredField("update");
        update.setAccessible(true);
        update.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Changes the served settings.json. */
    protected void settings(Consumer<JsonObject> edit) {
        JsonObject json = JsonParser.parseString(new String(server.files().get("settings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(json);
        server.files().put("settings.json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces the loaded settings with the served ones, edited. */
    protected void loadedSettings(Consumer<JsonObject> edit) {
        JsonObject json = JsonParser.parseString(new String(server.files().get("settings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(json);
        SplashActivity.mData = new Gson().fromJson(json, DataLoader.JsonData.class);
    }

    /** Settings that lead from the splash straight to MainActivity. */
    protected void straightToMain() {
        settings(s -> {
            s.addProperty("paywallShowSplash", false);
            s.getAsJsonObject("admob").addProperty("adShowSplashInter", false);
        });
    }

    protected static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The next screen that the activity starts, waiting for up to ten seconds, or null. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Launches the app and opens the screen that the splash starts. */
    protected static <T extends Activity> T launchToNext() throws Exception {
        return open(nextStarted(launch()));
    }

    protected MainActivity openMain() throws Exception {
        straightToMain();
        MainActivity main = launchToNext();
        idle(1500);
        return main;
    }

    /** The texts that a view and its children show. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of every dialog shown so far: the stand-ins show their interstitials as dialogs. */
    protected static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            sb.append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
