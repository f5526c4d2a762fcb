/*
 * Drives the app from its launcher entry to the forced-update screen and then to the store link,
 * with the server configured to reject the app's version. MainActivity is built from the package's
 * launch intent and must start HomeActivity. The home screen's requests then meet the
 * outdated-version answer. The test takes each next started intent from the application's shadow
 * and builds each activity by hand, in that order.
 */
package com.quaranix.messenger.android.feature.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** Once the server answers this app version with the outdated-version 400, the app asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class EnforceAppUpdateActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void outdatedVersionAnswerOpensTheUpdateScreenWhichLeadsToTheStoreListing() throws Exception {
        // Setting the server's minimum client version to 99.0.0 puts this app below it, which is
        // what triggers the outdated-version answer.
        session.server.store().config.put("minClientVersion", "99.0.0");
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // getNextStartedActivity removes the intent from the queue, so the later wait sees only
        // what HomeActivity starts.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();

        // peek leaves the intent queued so the next line can take it; the update screen appears
        // only after a request has been answered, hence the wait.
        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "the update screen");
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(EnforceAppUpdateActivity.class.getName(), update.getComponent().getClassName());
        // the update screen replaces the task, so Back can't return to the outdated screens
        int replacesTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that both are set while ignoring any other flags the
        // intent carries.
        assertEquals(replacesTask, update.getFlags() & replacesTask);
        EnforceAppUpdateActivity screen = Robolectric.buildActivity(EnforceAppUpdateActivity.class, update).setup().get();
        screen.findViewById(R.id.buttonEnforceAppUpdate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button must start a VIEW intent for the market: URI built from this app's own
        // package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
