/*
 * Runs the whole app start against a ContentServer serving stubs/content, and steps Robolectric's
 * main looper by hand because nothing else drives it here. Each screen is built and the looper is
 * advanced until that screen starts another activity. The screen's visible views are printed, and
 * the started intent becomes the next screen; a PayWallActivity is answered with its "no" button.
 * The loop ends at MainActivity, which gets three more seconds of looper time before its final
 * print, or at a screen that opens nothing within ten seconds.
 */
package com.valvatec.demonslayer.dsgameguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.valvatec.demonslayer.dsgameguide.activity.MainActivity;
import com.valvatec.demonslayer.dsgameguide.activity.PayWallActivity;
import com.valvatec.demonslayer.dsgameguide.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import contentserver.ContentServer;

/**
 * Starts the app as its host does (README: the start command), with the stubs/ content served on
 * this machine: launches SplashActivity, follows every screen the app opens (through the
 * paywall's "no") until MainActivity shows, and prints what each screen shows. An example, not a
 * test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(Paths.get("stubs/content"));
        server.start();
        try {
            // Registers PicassoProvider under the app's authority so that Picasso.get(), which the
            // screens call, finds the context this provider records.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.valvatec.demonslayer.dsgameguide.com.squareup.picasso");
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (!(screen instanceof MainActivity)) {
                Intent next = null;
                // Up to 200 rounds of 50 ms give each screen ten seconds of looper time; the 10 ms
                // real sleep in each round lets other threads, such as those waiting on the
                // server, post their results.
                for (int i = 0; i < 200 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(10);
                    next = shadowOf(screen).getNextStartedActivity();
                }
                print(screen);
                if (next == null) {
                    System.out.println("No screen opened after " + screen.getClass().getSimpleName());
                    return;
                }
                // Building the activity with the started intent keeps that intent's extras for the
                // new screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                if (screen instanceof PayWallActivity) {
                    screen.findViewById(R.id.pay_wall_text_no).performClick();
                }
            }
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            print(screen);
        } finally {
            // Stopping the server in finally also covers the early return and any exception.
            server.stop();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view returns before the recursion, so its whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
