/*
 * Tests sign-in inside the app's WebView for a workspace whose SSO does not list the app's client
 * type. The provider tap opens WebLoginActivity on the company-sso page. The test then acts as the
 * page: it posts the login form with OkHttp, copies the session cookie into the CookieManager and
 * pulls the bridge message out of the response's script. It hands that message to the JavaScript
 * interface registered on the WebView. Finally it checks that the app goes home with the web
 * session's CSRF token and the registered push token, and then fetches the workspace settings.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.SessionPreferences;
import app.login.webview.LoginJsBridge;
import app.notification.PushMessagingService;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.onboard.ProviderButton;
import com.quaranix.zalando.engage.android.R;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import stubserver.Store;
import testsupport.SignedInApp;

/** Sign-in on the workspace's web page inside the app; the page tells the app's JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebLoginActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // a workspace whose SSO does not call back into the app signs in inside the app's WebView
        server.store().config.put("ssoSettings", Map.of("supportedClientTypes", List.of("MESSENGER")));
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("push-token-web");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void signedInPageTellsTheBridgeAndTheAppGoesHomeWithTheWebSession() throws Exception {
        Intent start = ProviderButton.tap(server);
        assertEquals(WebLoginActivity.class.getName(), start.getComponent().getClassName());
        WebLoginActivity activity = Robolectric.buildActivity(WebLoginActivity.class, start).setup().get();
        WebView web = activity.findViewById(R.id.web_login_web_view);
        // The WebView shadow only records the URL passed to loadUrl; nothing is fetched, which is
        // why the form is posted by hand below.
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://" + server.getDomain() + "/web/sso/login/company-sso", page);

        // the user submits the page's form: the WebView keeps the session cookie and runs the page's script
        FormBody form = new FormBody.Builder().add("username", "demo").add("password", "demo-password").build();
        Response signedIn = new OkHttpClient().newCall(new Request.Builder().url(page).post(form).build()).execute();
        // The session cookie is copied into the CookieManager so the app's later requests for this
        // page's URL carry the web session.
        CookieManager.getInstance().setCookie(page, signedIn.header("Set-Cookie"));
        // The lazy group captures the single-quoted argument of the first postMessage call in the
        // response body.
        Matcher script = Pattern.compile("AndroidJavascriptBridge\\.postMessage\\('(.*?)'\\)").matcher(signedIn.body().string());
        assertTrue(script.find());
        // The bridge is fetched under the name it was registered with on the WebView.
        LoginJsBridge bridge = (LoginJsBridge) shadowOf(web).getJavascriptInterface("AndroidJavascriptBridge");
        // postMessage is called off the main thread, as a WebView calls JavaScript interfaces, and
        // join waits for it before the app's reaction is awaited.
        Thread javaBridgeThread = new Thread(() -> bridge.postMessage(script.group(1)));
        javaBridgeThread.start();
        javaBridgeThread.join();

        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SessionPreferences prefs = SignedInApp.prefs();
        assertTrue(prefs.isLoggedIn());
        assertEquals("user-demo", prefs.getUserId());
        // After this single sign-in, the store's first session must be the one whose CSRF token
        // the app saved.
        Store.Session session = server.store().sessionsByCookie.values().iterator().next();
        assertEquals(session.csrf, prefs.getCsrfToken());
        assertEquals("push-token-web", server.store().devices.get(0).get("token"));
        // as after any sign-in, the workspace settings are fetched (the stand-in's require terms of use)
        SignedInApp.await(activity, prefs::isSystemWideTermsRequired, "the workspace settings");
    }
}
