/*
 * Checks where MainActivity routes a signed-in launch. The launcher intent goes home, and a chat
 * notification's extras lead to that channel's screen. A stored lock password sends the user to
 * the security screen with the unlock flag set. Routing is asynchronous, so each test waits on the
 * application shadow's started-activity queue.
 */
package com.quaranix.messenger.android.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** Where the launcher lands once signed in (home, a notification's chat, the passcode screen). */
@RunWith(RobolectricTestRunner.class)
public class MainRouterTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    /**
     * The test application's shadow holds the started-activity queue in which the routed screen
     * appears.
     */
    private final Application app = ApplicationProvider.getApplicationContext();


    /**
     * Sets up MainActivity with the intent and waits until some activity has started. Peeking
     * while waiting leaves the intent queued, so the final getNextStartedActivity returns it.
     */
    private Intent launch(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        SignedInApp.await(null, () -> shadowOf(app).peekNextStartedActivity() != null, "the routed screen");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signedInUserLandsAtHome() throws Exception {
        // getLaunchIntentForPackage yields the app's launcher intent, which is what a plain app
        // launch delivers.
        Intent next = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chatNotificationOpensItsChannel() throws Exception {
        // The target extra is a JSON string whose params carry the channel id ch-anna.
        Intent tap = new Intent(app, MainActivity.class)
            .putExtra("eventType", "Channel")
            .putExtra("target", "{\"name\":\"message\",\"params\":{\"id\":\"ch-anna\"}}");
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // what the sign-in started may still stand before it
        SignedInApp.await(null, () -> {
            // Each poll removes the intent it reads, so intents started earlier are skipped until
            // the channel screen with the expected channelId appears.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && SingleChannelActivity.class.getName().equals(next.getComponent().getClassName())
                && "ch-anna".equals(next.getStringExtra("channelId"));
        }, "the chat's screen");
    }

    @Test
    public void lockedAppAsksForThePasscodeFirst() throws Exception {
        // Only the presence of a stored lock password matters to this test.
        SignedInApp.prefs().setEncryptedLockPassword("cipher");
        Intent next = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_go_to_unlock", false));
    }
}
