/*
 * Checks the paywall screen and subscription state against the billing stub, which prices every
 * sku at $1.99 and owns only what TestStore adds. clicked reads what a paywall tap starts without
 * waiting. It returns the link inside a chooser or the started screen's class name, or null when
 * nothing starts. A purchase counts only once the store owns the sku, so continue alone leaves the
 * user unsubscribed.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestStore;
import com.valvatec.demonslayer.dsgameguide.activity.ContentActivity;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.PayWallActivity;
import com.valvatec.demonslayer.dsgameguide.utility.SubscriptionProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J11 the paywall, J12 the subscription state. */
public class PayWallTest extends AppTestBase {

    private static String clicked(PayWallActivity payWall, int id) {
        payWall.findViewById(id).performClick();
        Intent intent = shadowOf(payWall).getNextStartedActivity();
        // Null means the tap started nothing, for example a link with no address set.
        if (intent == null) {
            return null;
        }
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A plain screen intent has no EXTRA_INTENT, so its component class name is returned
        // instead.
        return offered != null ? offered.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void paywallShowsThePriceOffersItsLinksAndLeadsToMain() throws Exception {
        Intent intent = nextStarted(launch());
        // Only create() runs first, so the layout's "$1.99 / week" text can be read before the
        // stub's price reply, which is posted to the main looper, replaces it after the idle.
        ActivityController<PayWallActivity> controller = Robolectric.buildActivity(PayWallActivity.class, intent).create();
        TextView price = controller.get().findViewById(R.id.pay_wall_text_prise);
        assertEquals("$1.99 / week", price.getText().toString());
        PayWallActivity payWall = controller.start().resume().visible().get();
        idle(200);
        assertEquals("$1.99", price.getText().toString());

        assertEquals("https://example.com/terms", clicked(payWall, R.id.pay_wall_text_terms));
        assertEquals("https://example.com/privacy", clicked(payWall, R.id.pay_wall_text_privacy_policy));
        assertEquals(MainActivity.class.getName(), clicked(payWall, R.id.pay_wall_close));
        assertEquals(MainActivity.class.getName(), clicked(payWall, R.id.pay_wall_text_no));

        // Marked as task root, back on the paywall starts MainActivity instead of simply
        // finishing.
        shadowOf(payWall).setIsTaskRoot(true);
        payWall.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(payWall).getComponent().getClassName());

        loadedSettings(s -> s.remove("termsurl"));
        // Without termsurl in the loaded settings, the terms link starts nothing.
        assertNull(clicked(payWall, R.id.pay_wall_text_terms));
    }

    @Test
    public void continueAndRestoreBuyTheWeeklySubscriptionWhichTheStoreLeavesUnpaid() throws Exception {
        PayWallActivity payWall = launchToNext();
        idle(200);
        payWall.findViewById(R.id.pay_wall_button_continue).performClick();
        idle(200);
        // The stub owns nothing yet, so the billing flow answers USER_CANCELED and no subscription
        // is recorded.
        assertFalse(SubscriptionProvider.INSTANCE.checkHasSubscription());

        TestStore.ownSubscription("guide_week");
        payWall.findViewById(R.id.pay_wall_text_restore_purchases).performClick();
        idle(200);
        assertTrue(SubscriptionProvider.INSTANCE.checkHasSubscription());
    }

    @Test
    public void anOwnedSubscriptionIsRecordedAndRemovesAdsAndThePaywall() throws Exception {
        TestStore.ownSubscription("guide_week");
        launchToNext();
        idle(200);
        assertTrue(SubscriptionProvider.INSTANCE.checkHasSubscription());

        // Resetting the update flag makes the second start download again and reach MainActivity
        // with the subscription already known.
        resetDataLoader();
        MainActivity main = launchToNext();
        idle(1500);
        RecyclerView rv = main.findViewById(R.id.rv);
        // Four items means only the entry cards, without the two ad rows an unsubscribed home
        // shows; the empty dialogTexts shows that no interstitial appeared.
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ContentActivity content = open(nextStarted(main));
        idle(1000);
        assertEquals(View.GONE, content.findViewById(R.id.mynative).getVisibility());
        assertEquals("", dialogTexts());
    }
}
