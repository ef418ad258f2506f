/*
 * Drives the home screen after a launch against the served stub content. Each test reaches
 * MainActivity, mostly through openMain, then taps a card or a bar button and checks which screen
 * or chooser that tap starts. Card taps go through tap, which clicks a grid row by its adapter
 * position. opened waits for the next started intent, while offered reads it at once. Paywall
 * cases either keep the served default settings, which send the splash to the paywall first, or
 * swap the loaded settings mid-test with loadedSettings. Ad rows are recognised by the stub texts
 * their views carry.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvatec.demonslayer.dsgameguide.activity.ContentActivity;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.PayWallActivity;
import com.valvatec.demonslayer.dsgameguide.activity.Screen8Activity;
import com.valvatec.demonslayer.dsgameguide.activity.Screen9Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** J3 to J8 and J13: the home screen and what its cards and bar open. */
public class MainScreenTest extends AppTestBase {

    /**
     * Works only for a row that is already laid out, because findViewHolderForAdapterPosition
     * gives null for a position with no attached view holder, and the click then fails with a
     * NullPointerException.
     */
    private static void tap(MainActivity main, int position) {
        RecyclerView rv = main.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Fails with a NullPointerException when nothing starts within nextStarted's ten-second wait,
     * so a missing screen shows up as an error rather than a failed assertion.
     */
    private static String opened(Activity activity) throws InterruptedException {
        return nextStarted(activity).getComponent().getClassName();
    }

    /** The address that a chooser started by the activity offers. */
    private static String offered(Activity activity) {
        // Does not wait or idle, so the click under test must have started the chooser before
        // returning.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; its data string is the link or mailto
        // address offered.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void homeListsOneCardPerEntryWithNativeAdRowsSpanningBothColumns() throws Exception {
        MainActivity main = openMain();
        RecyclerView rv = main.findViewById(R.id.rv);

        // Six items are the four entries that StartTest counts in dataList plus two ad rows;
        // PayWallTest sees four once a subscription removes the ads.
        assertEquals(6, rv.getAdapter().getItemCount());
        // texts appends a newline after each non-empty TextView, so "Basics\n" means the first
        // card shows exactly one text.
        assertEquals("Basics\n", texts(rv.getChildAt(0)));
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));
        // Position 2 is the first ad row, and a span of 2 makes it fill both columns, while card
        // rows such as position 0 take one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals("AdMob native admob-native-stub\n", texts(rv.getChildAt(2)));
    }

    @Test
    public void aCardOpensItsContentWithAdsWhenUnsubscribed() throws Exception {
        MainActivity main = openMain();
        // Position 1 is the second card, whose contentKey is "breathing"; nothing is owned after
        // setUpApp clears the store, so the ad views stay visible.
        tap(main, 1);
        Intent intent = nextStarted(main);
        assertEquals("breathing", intent.getStringExtra("contentKey"));

        ContentActivity content = open(intent);
        idle(1000);
        assertEquals("Every breathing style and when to use it.", ((TextView) content.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.mynative).getVisibility());
    }

    @Test
    public void withMoPubAdRowsATapStillOpensTheTappedCard() throws Exception {
        // The admob object is removed here, so straightToMain cannot be used, because it edits
        // that object; the splash interstitial is turned off under mopubAds instead.
        settings(s -> {
            s.remove("admob");
            s.remove("startapp");
            s.addProperty("paywallShowSplash", false);
            s.getAsJsonObject("mopubAds").addProperty("adShowSplashInter", false);
        });
        MainActivity main = launchToNext();
        idle(2500);
        RecyclerView rv = main.findViewById(R.id.rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("MoPub native mopub-native-stub", rv.getChildAt(2).getContentDescription());

        // Position 3 follows the MoPub row at 2, so this checks that the ad row does not shift the
        // tap onto the wrong entry ("bosses").
        tap(main, 3);
        assertEquals("bosses", nextStarted(main).getStringExtra("contentKey"));
    }

    @Test
    public void aPaywalledCardOpensThePaywallWhenUnsubscribed() throws Exception {
        // Default served settings send the splash to the paywall first; declining it with
        // pay_wall_text_no leads to main.
        PayWallActivity payWall = launchToNext();
        payWall.findViewById(R.id.pay_wall_text_no).performClick();
        MainActivity main = open(nextStarted(payWall));
        idle(1500);

        // With the paywall settings still loaded, card 1 opens the paywall while card 0 opens its
        // content directly.
        tap(main, 1);
        assertEquals(PayWallActivity.class.getName(), opened(main));
        tap(main, 0);
        assertEquals(ContentActivity.class.getName(), opened(main));
    }

    @Test
    public void thePaywallNeedsTheKeyASubscriptionIdAndPaywallShowSplash() throws Exception {
        MainActivity main = openMain();
        // Each loadedSettings call rebuilds mData from the served settings.json, which
        // straightToMain already edited, so edits do not carry over from one tap to the next.
        loadedSettings(s -> s.remove("subscriptionId"));
        tap(main, 1);
        assertEquals(ContentActivity.class.getName(), opened(main));
        loadedSettings(s -> s.addProperty("paywallShowSplash", false));
        tap(main, 1);
        assertEquals(ContentActivity.class.getName(), opened(main));
        loadedSettings(s -> s.remove("paywallShowData"));
        tap(main, 1);
        assertEquals(ContentActivity.class.getName(), opened(main));
    }

    @Test
    public void rateDialogOffersTheStorePageAndAnEmail() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.buttonBar1).performClick();
        // getLatestDialog returns the rate dialog opened by buttonBar1; buttonPopup1 offers the
        // store page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonPopup1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.valvatec.demonslayer.dsgameguide", offered(main));

        // The dialog is opened again for the second choice, buttonPopup2, which offers an email
        // whose subject follows the query mark.
        main.findViewById(R.id.buttonBar1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonPopup2).performClick();
        assertTrue(offered(main).startsWith("mailto:dev%40example.com?subject="));
    }

    @Test
    public void privacyButtonOffersThePolicy() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.buttonBar2).performClick();
        assertEquals("https://example.com/privacy", offered(main));
    }

    @Test
    public void bonusScreensShowTheFirstBonusEntriesAndBackReturns() throws Exception {
        MainActivity main = openMain();
        // buttonBar3 leads to Screen8, which shows the first bonus entry; buttonScreen8 then opens
        // Screen9, and its back button finishes that screen.
        main.findViewById(R.id.buttonBar3).performClick();
        Screen8Activity screen8 = open(nextStarted(main));
        idle(1000);
        assertEquals("Bonus tips: dodge late, strike early.", ((TextView) screen8.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, screen8.findViewById(R.id.img).getVisibility());

        screen8.findViewById(R.id.buttonScreen8).performClick();
        Screen9Activity screen9 = open(nextStarted(screen8));
        assertEquals("Bonus secrets: the hidden training ground.", ((TextView) screen9.findViewById(R.id.tv)).getText().toString());
        screen9.findViewById(R.id.buttonBack).performClick();
        assertTrue(screen9.isFinishing());
    }

    @Test
    public void backOnHomeMovesTheTaskToTheBackground() throws Exception {
        MainActivity main = openMain();
        // Back on the home screen moves the whole task to the background rather than finishing the
        // activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
