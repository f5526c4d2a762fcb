/*
 * Runs the client that StubNetwork hands out under the name "SocketHttpClient" and checks both the
 * status codes and the session state reported by net.errorState(). Setup signs in a user before
 * fetching the client, so every call carries a live session until a test ends it on the server.
 * Tests change server data inside blocks synchronized on the store object, and one test uses its
 * own MockWebServer to script a 401 followed by a success.
 */
package app.network.interceptor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.di.definitions.ApiRetrofitBuilder;
import app.di.definitions.StubNetwork;
import app.ui.error.SessionState;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the CSRF/session interceptor makes of the server's answers to signed-in calls: an ended
 * session signs out, a 401 that brings a new session is sent once more, maintenance
 * shows its notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionStateStubServerTest {

    private StubNetwork net;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        net = new StubNetwork();
        net.signIn("demo", "demo-password", "user-demo");
        client = net.get(OkHttpClient.class, "SocketHttpClient");
    }

    @After
    public void tearDown() {
        net.close();
    }

    private int get(String path) throws Exception {
        // Paths are appended to ApiRetrofitBuilder.PLACEHOLDER_BASE_URL, and only the status code
        // is returned for the caller to compare.
        Request request = new Request.Builder().url(ApiRetrofitBuilder.PLACEHOLDER_BASE_URL + path).build();
        return client.newCall(request).execute().code();
    }

    @Test
    public void endedSessionSignsOutOnlyASignedInUser() throws Exception {
        assertEquals(200, get("web/users/me"));
        // Ending every stored session on the server side makes the next signed-in call answer 401.
        synchronized (net.server.store()) {
            net.server.store().sessionsByCookie.values().forEach(net.server.store()::endSession);
        }
        // With the local flag set to signed out, the same 401 leaves the state at OK, so only a
        // user the app believes is signed in gets signed out.
        net.prefs().setLoggedIn(false);
        assertEquals(401, get("web/users/me"));
        assertEquals(SessionState.OK, net.errorState());

        // The same 401 with the flag set to signed in switches the state to UNAUTHORIZED.
        net.prefs().setLoggedIn(true);
        assertEquals(401, get("web/users/me"));
        assertEquals(SessionState.UNAUTHORIZED, net.errorState());
    }

    @Test
    public void unauthorizedWithANewSessionIsSentOnceMore() throws Exception {
        MockWebServer other = new MockWebServer();
        // The first reply is a 401 that sets a new session cookie, the second a 200. A request
        // count of two shows the call was sent one more time, and not again after that.
        other.enqueue(new MockResponse().setResponseCode(401).setBody("{}").addHeader("Set-Cookie", "COYOSESSION=renewed; Path=/"));
        other.enqueue(new MockResponse().setBody("again"));
        other.start();
        try {
            // This request goes to the separate server's URL, not to the base URL used by get().
            assertEquals(200, client.newCall(new Request.Builder().url(other.url("/web/users/me")).build()).execute().code());
            assertEquals(2, other.getRequestCount());
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void maintenanceAnswersShowTheMaintenanceState() throws Exception {
        // Turns on the maintenance flag in the server config. The public maintenance endpoint
        // still answers 200, while a signed-in call answers 503 and the state becomes
        // SERVER_MAINTENANCE.
        synchronized (net.server.store()) {
            ((Map<String, Object>) net.server.store().config.get("maintenance")).put("active", true);
        }
        assertEquals(200, get("web/maintenance/public"));
        assertEquals(503, get("web/users/me"));
        assertEquals(SessionState.SERVER_MAINTENANCE, net.errorState());
    }
}
