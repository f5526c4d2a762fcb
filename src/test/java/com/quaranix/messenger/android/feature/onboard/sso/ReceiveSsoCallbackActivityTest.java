/*
 * Tests SSO sign-in with real HTTP calls to a local server. ProviderButton yields the browser
 * intent, and signInAtProvider acts as the browser: it posts the provider's form and reads the
 * redirect. openCallback checks that the manifest routes the redirect's VIEW intent to the
 * callback activity, then starts that activity. The tests cover a sign-in that goes home and
 * registers the device with the push token from setUp, and a refused sign-in that shows a toast
 * and returns to onboarding. They also cover a second callback delivered to the same running
 * activity and a callback without any query.
 */
package com.quaranix.messenger.android.feature.onboard.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.test.core.app.ApplicationProvider;
import app.notification.PushMessagingService;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.feature.onboard.ProviderButton;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** SSO sign-in from the provider button through the browser back into the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSsoCallbackActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * A new server per test, started in setUp and shut down in tearDown, so no store state carries
     * over between tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // the push token Firebase hands the app, sent to the server when the device is registered
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-token-sso");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** What the browser does on the provider's page: posts its form and is sent back to the app's callback. */
    private Uri signInAtProvider(Uri page, String user, String password) throws Exception {
        // The clientType query parameter is copied from the page URL into the form, beside the
        // credentials.
        FormBody form = new FormBody.Builder().add("clientType", page.getQueryParameter("clientType"))
            .add("username", user).add("password", password).build();
        Request post = new Request.Builder().url(page.toString()).post(form).build();
        // Redirects are not followed, so the Location header, which is the app's callback URI
        // carrying the provider's answer, can be read instead of being requested.
        String location = new OkHttpClient.Builder().followRedirects(false).build().newCall(post).execute().header("Location");
        return Uri.parse(location);
    }

    /** Starts the activity that Android resolves the callback's VIEW intent to. */
    private ReceiveSsoCallbackActivity openCallback(Uri callback) {
        Intent view = new Intent(Intent.ACTION_VIEW, callback).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity consults the manifest's intent filters, so this asserts that the
        // callback URI with the BROWSABLE category reaches ReceiveSsoCallbackActivity.
        assertEquals(ReceiveSsoCallbackActivity.class.getName(),
            app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(ReceiveSsoCallbackActivity.class, view).setup().get();
    }

    @Test
    public void providerSignInInTheBrowserReturnsWithACodeThatSignsInAndGoesHome() throws Exception {
        Intent browser = ProviderButton.tap(server);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser must open the workspace's company-sso page with clientType=ENGAGE.
        assertEquals("https://" + server.getDomain() + "/web/sso/login/company-sso?clientType=ENGAGE", browser.getDataString());

        ReceiveSsoCallbackActivity callback = openCallback(signInAtProvider(browser.getData(), "demo", "demo-password"));
        // The wait peeks rather than takes, so the next line can take the started intent and check
        // it.
        SignedInApp.await(callback, () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SignedInApp.prefs().isLoggedIn());
        assertTrue(SignedInApp.prefs().isSsoLogin());
        assertEquals("user-demo", SignedInApp.prefs().getUserId());
        // The first registered device must belong to the signed-in user and carry the token set in
        // setUp.
        Map<String, Object> device = server.store().devices.get(0);
        assertEquals("user-demo", device.get("userId"));
        assertEquals("push-token-sso", device.get("token"));
    }

    @Test
    public void refusedSignInShowsTheProvidersErrorAndReturnsToOnboarding() throws Exception {
        Intent browser = ProviderButton.tap(server);
        // A wrong password makes the provider redirect back with an error instead of a usable
        // code.
        ReceiveSsoCallbackActivity callback = openCallback(signInAtProvider(browser.getData(), "demo", "wrong"));
        SignedInApp.await(callback, () -> ShadowToast.getLatestToast() != null, "the error message");
        // A refused sign-in shows the user-not-found text; the test with no query expects the
        // generic error instead.
        assertEquals(callback.getString(R.string.shared_sso_user_not_found_error), ShadowToast.getTextOfLatestToast());
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SignedInApp.prefs().isLoggedIn());
    }

    /** The callback screen is single-top: a second sign-in in the browser comes back to the same screen as a new intent. */
    @Test
    public void aSecondCallbackToTheRunningScreenSignsInWithItsOwnCode() throws Exception {
        Intent browser = ProviderButton.tap(server);
        Intent refused = new Intent(Intent.ACTION_VIEW, signInAtProvider(browser.getData(), "demo", "wrong")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The controller is kept so that newIntent can deliver the second callback to the same
        // activity instance.
        ActivityController<ReceiveSsoCallbackActivity> callback = Robolectric.buildActivity(ReceiveSsoCallbackActivity.class, refused).setup();
        SignedInApp.await(callback.get(), () -> shadowOf(app).peekNextStartedActivity() != null, "onboarding");
        // Taking the onboarding intent here empties the queue, so the next wait sees the home
        // intent rather than this one.
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // newIntent hands the intent to the existing activity, as a single-top launch does.
        callback.newIntent(new Intent(Intent.ACTION_VIEW, signInAtProvider(browser.getData(), "demo", "demo-password")).addCategory(Intent.CATEGORY_BROWSABLE));
        SignedInApp.await(callback.get(), () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SignedInApp.prefs().isLoggedIn());
    }

    @Test
    public void callbackWithoutAnyQueryShowsTheErrorAndReturnsToOnboarding() throws Exception {
        // The URI carries neither a code nor an error, which leads to the generic error message.
        ReceiveSsoCallbackActivity callback = openCallback(Uri.parse("quaranix-engage://sso"));
        SignedInApp.await(callback, () -> ShadowToast.getLatestToast() != null, "the error message");
        assertEquals(callback.getString(R.string.shared_something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SignedInApp.prefs().isLoggedIn());
    }
}
