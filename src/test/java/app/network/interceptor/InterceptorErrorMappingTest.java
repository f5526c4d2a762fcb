/*
 * Tests an OkHttp client built with both interceptors against a local MockWebServer, and the
 * stored-domain helpers on their own. Each HTTP test enqueues one canned reply, issues a single
 * GET through get(), and checks what the caller gets back: an exception, the unchanged status and
 * body, or the headers the server recorded. The server is started before every test and shut down
 * after it, so replies queued in one test never reach another.
 */
package app.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quaranix.messenger.android.io.model.receive.ErrorResponseJsonAdapter;
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException;
import com.squareup.moshi.Moshi;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The error mapping of the OkHttp client: a 400 with the outdated-version status becomes
 * AppUpdateForcedException, every other 400 reaches the caller unchanged with a readable body, and
 * a stored domain with a port matches requests by host and port.
 */
public class InterceptorErrorMappingTest {

    private MockWebServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // One adapter instance is shared by both interceptors, so both read error bodies with the
        // same parser.
        ErrorResponseJsonAdapter adapter = new ErrorResponseJsonAdapter(new Moshi.Builder().build());
        // Application interceptors run in the order they are added, so ClientHeadersInterceptor
        // sees each request first and each response last.
        client = new OkHttpClient.Builder()
            .addInterceptor(new ClientHeadersInterceptor("1.0", adapter, "app"))
            .addInterceptor(new ErrorMessageInterceptor(adapter))
            .build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Response get() throws Exception {
        // Every call goes to the same path; the reply is simply the next one enqueued.
        return client.newCall(new Request.Builder().url(server.url("/web/users/me")).build()).execute();
    }

    @Test
    public void outdatedVersionForcesUpdate() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400)
            .setBody("{\"errorStatus\":\"MESSENGER_VERSION_OUTDATED\"}"));
        try {
            get();
            // Reached only when no exception was thrown, that is when the outdated status was not
            // turned into AppUpdateForcedException.
            fail("AppUpdateForcedException expected");
        } catch (AppUpdateForcedException expected) {
            // the caller learns that the app has to be updated
        }
    }

    @Test
    public void otherBadRequestsStayReadable() throws Exception {
        // The four bodies are JSON without errorStatus, JSON with a different errorStatus, an
        // empty body and text that is not JSON. For each one the caller must still get code 400
        // and the identical text, so the body must stay readable after the interceptors look at
        // it.
        for (String body : new String[] {"{\"message\":\"bad\"}", "{\"errorStatus\":\"OTHER\"}", "", "<html>"}) {
            server.enqueue(new MockResponse().setResponseCode(400).setBody(body));
            Response response = get();
            assertEquals(400, response.code());
            assertEquals(body, response.body().string());
        }
    }

    @Test
    public void clientHeadersAreSent() throws Exception {
        server.enqueue(new MockResponse().setBody("fine"));
        assertEquals("fine", get().body().string());
        // takeRequest returns the request the server recorded, so the header check sees what
        // actually went over the wire.
        assertEquals("ANDROID", server.takeRequest().getHeader("X-Client-System"));
    }

    @Test
    public void storedDomainMayCarryAPort() {
        HttpUrl domain = StoredDomainKt.domainUrl("127.0.0.1:8443");
        assertEquals("127.0.0.1", domain.host());
        assertEquals(8443, domain.port());
        assertTrue(StoredDomainKt.isOnDomain(HttpUrl.get("https://127.0.0.1:8443/web/users"), "127.0.0.1:8443"));
        // Same host but port 9999 instead of 8443 is not on the domain, so matching compares the
        // port as well as the host.
        assertFalse(StoredDomainKt.isOnDomain(HttpUrl.get("https://127.0.0.1:9999/web/users"), "127.0.0.1:8443"));
        assertTrue(StoredDomainKt.isOnDomain(HttpUrl.get("https://example.com/web"), "example.com"));
        assertFalse(StoredDomainKt.isOnDomain(HttpUrl.get("https://other.com/web"), "example.com"));
        // An empty stored domain matches no URL.
        assertFalse(StoredDomainKt.isOnDomain(HttpUrl.get("https://example.com/web"), ""));
    }
}
