/*
 * Drives OnBoardingActivity against a StubServer that is started before each test and shut down
 * after it. Setup presses the primary button so that every test begins on the domain entry. Each
 * test types a domain, waits with SignedInApp.await for the next screen or an error, and then
 * checks views, toasts, started activities or stored preferences. signIn and changePassword fill
 * fields by id and press a button, so the screen holding those fields has to exist first.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** The workspace domain and the username and password sign-in through the onboarding screens. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {
    private StubServer server;
    private OnBoardingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // idle lets queued main-thread work finish before the click, and the second idle after it,
        // so the domain screen is in place.
        SignedInApp.idle();
        activity.findViewById(R.id.primaryButton).performClick();
        SignedInApp.idle();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void typeDomain(String domain) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.domain)).setText(domain);
        // No wait follows the click; callers await whatever the click leads to.
        activity.findViewById(R.id.nextButton).performClick();
    }

    @Test
    public void typedDomainIsCheckedAndItsSignInProvidersShown() throws Exception {
        typeDomain(server.getDomain());
        // The providers list is looked up again on each poll, because it exists only after the
        // domain check has succeeded.
        SignedInApp.await(activity, () -> activity.findViewById(R.id.authProviders) != null
            && ((RecyclerView) activity.findViewById(R.id.authProviders)).getChildCount() > 0, "providers");
        RecyclerView providers = activity.findViewById(R.id.authProviders);
        // The server offers exactly one sign-in provider.
        assertEquals(1, providers.getChildCount());
        assertTrue(((TextView) providers.getChildAt(0).findViewById(R.id.authProviderButton)).getText().toString().contains("Company SSO"));
        // A domain that passes the check is stored, and the backend version info is saved as well.
        assertEquals(server.getDomain(), SignedInApp.prefs().getDomain());
        assertTrue(SignedInApp.prefs().getBackendVersionInfo() != null);
    }

    @Test
    public void unreachableDomainShowsTheDomainError() throws Exception {
        // A domain that is not the running server's, so the check fails.
        typeDomain("127.0.0.1:1");
        SignedInApp.await(activity, () -> activity.findViewById(R.id.titleText).getVisibility() == View.VISIBLE, "domain error");
        // After the failed check the stored domain is still empty.
        assertEquals("", SignedInApp.prefs().getDomain());
    }

    @Test
    public void passwordSignInStoresTheSessionAndGoesHome() throws Exception {
        signIn("demo", "demo-password");
        Application app = ApplicationProvider.getApplicationContext();
        // peek leaves the intent in place so the next line can take it and inspect it.
        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SignedInApp.prefs().isLoggedIn());
        assertEquals("user-demo", SignedInApp.prefs().getUserId());
        // A non-empty CSRF token shows that the session was stored.
        assertFalse(SignedInApp.prefs().getCsrfToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheCredentialsError() throws Exception {
        signIn("demo", "wrong");
        SignedInApp.await(activity, () -> ShadowToast.getLatestToast() != null, "error toast");
        // The wrong password shows a toast with the credentials error string, and the user stays
        // signed out.
        assertEquals(activity.getString(R.string.auth_login_unauthorized_error), ShadowToast.getTextOfLatestToast());
        assertFalse(SignedInApp.prefs().isLoggedIn());
    }

    @Test
    public void blockedUserSeesTheTimeLeft() throws Exception {
        signIn("blocked", "blocked-password");
        TextView error = activity.findViewById(R.id.errorText);
        SignedInApp.await(activity, () -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0, "error");
        // The message must contain at least one digit for the time left; the assertion message
        // shows the actual text if it fails.
        assertTrue(error.getText().toString(), error.getText().toString().matches(".*\\d+.*"));
    }

    private void signIn(String user, String password) throws InterruptedException {
        typeDomain(server.getDomain());
        // Waits for the sign-in screen, which appears only after the domain check, before filling
        // its fields.
        SignedInApp.await(activity, () -> activity.findViewById(R.id.signInButton) != null, "sign-in screen");
        ((TextView) activity.findViewById(R.id.userName)).setText(user);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signInButton).performClick();
    }

    private void changePassword(String old, String fresh, String repeated) {
        ((TextView) activity.findViewById(R.id.oldPassword)).setText(old);
        ((TextView) activity.findViewById(R.id.newPassword)).setText(fresh);
        ((TextView) activity.findViewById(R.id.confirmNewPassword)).setText(repeated);
        activity.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void temporaryPasswordMustBeChangedBeforeHome() throws Exception {
        signIn("newbie", "newbie-password");
        // This account lands on the password change screen instead of going home.
        SignedInApp.await(activity, () -> activity.findViewById(R.id.oldPassword) != null, "password change screen");
        TextView error = activity.findViewById(R.id.changePasswordErrorTextView);

        // A wrong old password keeps the user on this screen and shows the incorrect-old-password
        // text.
        changePassword("not-it", "fresh-password", "fresh-password");
        SignedInApp.await(activity, () -> error.getVisibility() == View.VISIBLE, "wrong old password");
        assertEquals(activity.getString(R.string.auth_change_password_incorrect_old_password_error), error.getText().toString());

        // Second try with the real old password. The error view stays where it is, so the test
        // waits for home rather than for the view.
        changePassword("newbie-password", "fresh-password", "fresh-password");
        Application app = ApplicationProvider.getApplicationContext();
        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The forced password change flag is cleared once the change succeeds.
        assertFalse(SignedInApp.prefs().isEnforcePasswordChange());
        // the workspace's features are loaded right away, as after a sign-in without the change
        PasswordSignInFeaturesTest.awaitFeatures(server);
    }

    @Test
    public void forgotPasswordOpensTheWorkspaceResetPage() throws Exception {
        typeDomain(server.getDomain());
        SignedInApp.await(activity, () -> activity.findViewById(R.id.forgotPassword) != null, "sign-in screen");
        activity.findViewById(R.id.forgotPassword).performClick();
        SignedInApp.idle();
        Intent browser = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals("https://" + server.getDomain() + "/f/reset", browser.getDataString());
    }
}
