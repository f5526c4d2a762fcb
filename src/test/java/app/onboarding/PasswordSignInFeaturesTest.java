package app.onboarding;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.base.FeatureFlags;
import app.channel.ui.ChannelScreenNamesKt;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/**
 * A4: the username and password sign-in loads the workspace's features (deleting messages, voice
 * messages, analytics) as the app's start does, so they are there without a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSignInFeaturesTest {
    private StubServer server;

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    private void awaitFeatures() throws InterruptedException {
        FeatureFlags flags = KoinJavaComponent.get(FeatureFlags.class);
        SignedInApp.await(null, () -> ChannelScreenNamesKt.getDeleteMessagingEnabled(flags), "deleting messages");
        assertTrue(server.recentRequests().contains("GET /web/features"));
        assertTrue(SignedInApp.prefs().getRxPreferences().getBoolean("engage_voice_messaging_enabled", false).get());
    }

    @Test
    public void featuresAreAvailableRightAfterSignIn() throws Exception {
        server = SignedInApp.start();
        awaitFeatures();
    }

    @Test
    public void featuresAreAvailableAfterTheEnforcedPasswordChange() throws Exception {
        server = StubServer.start(0);
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        SignedInApp.idle();
        activity.findViewById(R.id.primaryButton).performClick();
        SignedInApp.idle();
        ((TextView) activity.findViewById(R.id.domain)).setText(server.getDomain());
        activity.findViewById(R.id.nextButton).performClick();
        SignedInApp.await(activity, () -> activity.findViewById(R.id.signInButton) != null, "sign-in screen");
        ((TextView) activity.findViewById(R.id.userName)).setText("newbie");
        ((TextView) activity.findViewById(R.id.password)).setText("newbie-password");
        activity.findViewById(R.id.signInButton).performClick();
        SignedInApp.await(activity, () -> activity.findViewById(R.id.oldPassword) != null, "password change screen");
        ((TextView) activity.findViewById(R.id.oldPassword)).setText("newbie-password");
        ((TextView) activity.findViewById(R.id.newPassword)).setText("fresh-password");
        ((TextView) activity.findViewById(R.id.confirmNewPassword)).setText("fresh-password");
        activity.findViewById(R.id.submitButton).performClick();
        awaitFeatures();
    }
}
