/*
 * Runs SessionCheckWorker twice against the signed-in stub server. In the first test the server's
 * sessions are cleared and the app must sign out and drop its cookies. In the second the session
 * is left alone and the app must stay signed in. The worker reports success in both.
 */
package com.quaranix.messenger.android.io.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;
import testsupport.Workers;

/** The session check worker signs out once the server has ended the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckWorkerTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();


    @Test
    public void endedSessionSignsOut() throws Exception {
        synchronized (session.server.store()) {
            // Clearing the server's session map means it no longer recognizes the app's cookie, as
            // happens when the server ends a session.
            session.server.store().sessionsByCookie.clear();
        }
        assertEquals(ListenableWorker.Result.success(), Workers.run(SessionCheckWorker.class));
        // The sign-out finishes after the worker has returned, so the test polls the preferences
        // instead of checking them once.
        SignedInApp.await(null, () -> !SignedInApp.prefs().isLoggedIn(), "the sign-out");
        assertTrue(SignedInApp.prefs().getCookies().isEmpty());
    }

    @Test
    public void liveSessionStays() throws Exception {
        assertEquals(ListenableWorker.Result.success(), Workers.run(SessionCheckWorker.class));
        assertTrue(SignedInApp.prefs().isLoggedIn());
    }
}
