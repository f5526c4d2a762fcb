package app.onboarding;

import static org.junit.Assert.assertTrue;

import app.base.FeatureFlags;
import app.channel.ui.ChannelScreenNamesKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/**
 * The username and password sign-in loads the workspace's features (deleting messages, voice
 * messages, analytics) as the app's start does, so they are there without a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSignInFeaturesTest {
    private StubServer server;

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    /** Waits for the features the stand-in's workspace grants and checks they came from it. */
    static void awaitFeatures(StubServer server) throws InterruptedException {
        FeatureFlags flags = KoinJavaComponent.get(FeatureFlags.class);
        SignedInApp.await(null, () -> ChannelScreenNamesKt.getDeleteMessagingEnabled(flags), "deleting messages");
        assertTrue(server.recentRequests().contains("GET /web/features"));
        assertTrue(SignedInApp.prefs().getRxPreferences().getBoolean("engage_voice_messaging_enabled", false).get());
    }

    @Test
    public void featuresAreAvailableRightAfterSignIn() throws Exception {
        server = SignedInApp.start();
        awaitFeatures(server);
    }
}
