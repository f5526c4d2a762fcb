package com.quaranix.messenger.android.io.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;
import testsupport.Workers;

/** A21 (and A11's invalid session): the session check worker signs out once the server has ended the session. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckWorkerTest {
    private StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    @Test
    public void endedSessionSignsOut() throws Exception {
        synchronized (server.store()) {
            server.store().sessionsByCookie.clear();
        }
        assertEquals(ListenableWorker.Result.success(), Workers.run(SessionCheckWorker.class));
        SignedInApp.await(null, () -> !SignedInApp.prefs().isLoggedIn(), "the sign-out");
        assertTrue(SignedInApp.prefs().getCookies().isEmpty());
    }

    @Test
    public void liveSessionStays() throws Exception {
        assertEquals(ListenableWorker.Result.success(), Workers.run(SessionCheckWorker.class));
        assertTrue(SignedInApp.prefs().isLoggedIn());
    }
}
