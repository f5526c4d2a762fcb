/*
 * Runs the onboarding and sign-in API calls against the server that StubNetwork starts. Each test
 * gets a fresh StubNetwork in setUp and closes it in tearDown. Results are checked on the
 * responses, on SessionPreferences (cookies and backend version) and on the server's Store. Error
 * responses are turned into typed exceptions through ErrorMapper. The SSO case posts the provider
 * login form with a separate OkHttp client that does not follow redirects, so it can read the
 * callback location carrying the authorization code.
 */
package com.quaranix.messenger.android.io.api;

import static app.di.definitions.StubNetwork.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.db.migrations.SessionPreferences;
import app.di.definitions.StubNetwork;
import app.network.interactors.ErrorMapper;
import com.quaranix.messenger.android.io.model.receive.AuthProvider;
import com.quaranix.messenger.android.io.model.receive.BackendVersion;
import com.quaranix.messenger.android.io.model.receive.SsoSettingsResponse;
import com.quaranix.messenger.android.io.model.receive.TokenResponse;
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest;
import com.quaranix.messenger.android.io.network.exceptions.BadRequestException;
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException;
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException;
import java.util.List;
import java.util.stream.Collectors;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Response;
import stubserver.Store;

/**
 * The onboarding and sign-in calls (OnboardApiInterface as OnboardApiFactory builds it) against the
 * server stand-in at the domain the user typed (domain check, sign-in, SSO, password change, token refresh).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardApiStubServerTest {

    private StubNetwork net;
    private OnboardApiInterface api;
    private SessionPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // A new network per test keeps store contents, sessions and cookies from carrying over
        // between tests.
        net = new StubNetwork();
        api = net.onboardApi();
        prefs = net.prefs();
    }

    @After
    public void tearDown() {
        net.close();
    }

    @Test
    public void workspaceCheckAcceptsTheServerAndListsActiveProviders() throws Exception {
        // await runs a callback-style API call and returns its Response.
        Response<BackendVersion> version = await(api::getBackendVersion);
        prefs.setBackendVersionInfo(version.body());
        // The version is stored in the preferences first, because the supported check reads it
        // from there.
        assertTrue(prefs.isBackendVersionSupported());
        Response<BackendVersion> legacy = await(api::getBackendVersionWithLegacy);
        // The legacy endpoint must return the same version body.
        assertEquals(version.body(), legacy.body());

        Response<SsoSettingsResponse> sso = await(api::getSsoSettings);
        assertTrue(sso.body().getSupportedClientTypes().contains("ENGAGE"));
        Response<List<AuthProvider>> providers = await(api::authProviders);
        // Provider slugs are compared in the order the server lists them.
        assertEquals(List.of("company-sso", "passwort-verwalten"),
            providers.body().stream().map(AuthProvider::getSlug).collect(Collectors.toList()));
    }

    @Test
    public void passwordSignInKeepsTheSessionCookieForTheCsrfToken() {
        // Before sign-in there is no session, so the CSRF call answers 401.
        assertEquals(401, api.getCsrfToken().blockingGet().code());

        assertTrue(api.login("demo", "demo-password").blockingGet().isSuccessful());
        // Sign-in must leave the session cookie in the preferences. The CSRF call below matches
        // the server's token for that user only if this cookie is sent with it.
        assertTrue(prefs.getCookies().stream().anyMatch(c -> c.startsWith("COYOSESSION=")));
        assertEquals(session("user-demo").csrf, api.getCsrfToken().blockingGet().body().getToken());
    }

    @Test
    public void wrongPasswordAndBlockedUserGiveTheirErrors() throws Exception {
        assertTrue(ErrorMapper.createException(api.login("demo", "wrong").blockingGet()) instanceof UnauthorizedException);

        RuntimeException blocked = ErrorMapper.createException(api.login("blocked", "blocked-password").blockingGet());
        assertTrue(blocked instanceof UserBlockedException);
        // The blocking time left is accepted as 59 or 60 minutes, which allows for a minute
        // boundary passing between the server setting the block and this check.
        long minutes = ((UserBlockedException) blocked).getErrorResponse().getBlockingTimeLeftInMinutes();
        assertTrue(minutes >= 59 && minutes <= 60);
        // Failed sign-ins store no cookies.
        assertTrue(prefs.getCookies().isEmpty());
    }

    @Test
    public void ssoCodeIsExchangedForTokensAndRefreshRotatesThem() throws Exception {
        String code = ssoCallback("demo", "demo-password").queryParameter("authorization_code");
        Response<TokenResponse> granted = await(c -> api.authCodeLogin(code, "authorization_code", c));
        TokenResponse tokens = granted.body();
        assertFalse(tokens.getAccess_token().isEmpty());
        // An authorization code works only once; a second exchange gets 400.
        Response<TokenResponse> reused = await(c -> api.authCodeLogin(code, "authorization_code", c));
        assertEquals(400, reused.code());

        TokenResponse renewed = api.refreshToken("refresh_token", tokens.getRefresh_token()).execute().body();
        assertNotEquals(tokens.getAccess_token(), renewed.getAccess_token());
        // Refreshing rotates the tokens, so the spent refresh token is refused with a bad request.
        Response<TokenResponse> spent = api.refreshToken("refresh_token", tokens.getRefresh_token()).execute();
        assertTrue(ErrorMapper.createException(spent) instanceof BadRequestException);
    }

    @Test
    public void enforcedPasswordChangeRejectsAWrongOldPassword() {
        assertTrue(api.login("newbie", "newbie-password").blockingGet().isSuccessful());
        ChangePasswordRequest wrong = new ChangePasswordRequest("not-it", "fresh-password");
        // A wrong old password gets 400. The right one then changes the password, and the new
        // password works for sign-in.
        assertEquals(400, api.changePassword("user-newbie", wrong).blockingGet().code());
        ChangePasswordRequest right = new ChangePasswordRequest("newbie-password", "fresh-password");
        assertTrue(api.changePassword("user-newbie", right).blockingGet().isSuccessful());
        assertTrue(api.login("newbie", "fresh-password").blockingGet().isSuccessful());
    }

    private Store.Session session(String userId) {
        // Returns the first session whose userId matches. get() throws NoSuchElementException if
        // the user has no session.
        return net.server.store().sessionsByCookie.values().stream().filter(s -> s.userId.equals(userId)).findFirst().get();
    }

    /** What the browser does on the provider's page: the redirect back to the app's callback. */
    private HttpUrl ssoCallback(String user, String password) throws Exception {
        FormBody form = new FormBody.Builder().add("clientType", "ENGAGE").add("username", user).add("password", password)
            .add("redirect_uri", "https://app.example/sso").build();
        Request post = new Request.Builder().url("https://" + net.server.getDomain() + "/web/sso/login/company-sso").post(form).build();
        // With redirects turned off, the 3xx response's Location header is read instead of being
        // followed, and that location is the app callback carrying the code.
        String location = new OkHttpClient.Builder().followRedirects(false).build().newCall(post).execute().header("Location");
        return HttpUrl.get(location);
    }
}
