/*
 * Checks that four web endpoints of a signed-in session answer with the expected profile,
 * settings, features and contact pages. setUp builds a StubNetwork, signs in and gets a Retrofit
 * proxy for Calls through a named client. Each test runs its calls synchronously and reads the
 * parsed bodies, and tearDown closes the network. The second test changes the server's store
 * directly, between two calls, to check what the contact sync filter returns.
 */
package com.quaranix.messenger.android.io.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.di.definitions.StubNetwork;
import com.quaranix.messenger.android.io.model.receive.ContactResponse;
import com.quaranix.messenger.android.io.model.receive.ContentResponse;
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse;
import com.quaranix.messenger.android.io.model.receive.SettingsResponse;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Data calls of a signed-in web session through the app's client chain and Retrofit setup. The
 * declarations repeat CoyoApiInterface's (not yet in the build) as Calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedInEndpointsStubServerTest {

    /**
     * Retrofit builds the proxy from these annotations, and the leading slash makes each path
     * resolve against the host root, whatever path the base URL has.
     */
    interface Calls {
        @GET("/web/users/me")
        Call<ContactResponse> me();

        @GET("/web/settings")
        Call<SettingsResponse> settings();

        @GET("/web/features")
        Call<FeaturesResponse> getFeatures();

        @GET("/web/users")
        Call<ContentResponse<ContactResponse>> getContacts(@Query("_page") Integer page, @Query("_pageSize") Integer pageSize,
            @Query("_orderBy") String orderBy, @Query("minUpdatedId") Long minUpdatedId);
    }

    /**
     * Both fields are rebuilt by setUp for every test, so no test sees another's sign-in.
     */
    private StubNetwork net;
    private Calls api;

    @Before
    public void setUp() throws Exception {
        net = new StubNetwork();
        // The third argument is the user id that me() is later expected to return.
        net.signIn("demo", "demo-password", "user-demo");
        // The proxy's calls go through the client that StubNetwork selects by this name.
        api = net.api(Calls.class, "SocketHttpClient");
    }

    @After
    public void tearDown() {
        net.close();
    }

    @Test
    public void startReadsOwnProfileSettingsAndFeatures() throws Exception {
        // execute() blocks on the test thread, and body() is the parsed response, which is null
        // for a non-2xx status.
        ContactResponse me = api.me().execute().body();
        assertEquals("user-demo", me.getId());
        assertTrue(me.getGlobalPermissions().contains("USE_MESSAGING"));

        SettingsResponse settings = api.settings().execute().body();
        assertTrue(settings.isTermsRequired());
        assertFalse(settings.isMobileCrashReportActive());
        assertTrue(api.getFeatures().execute().body().getAnalytics().getAvailable());
    }

    @Test
    public void contactsArePagedNewestFirstAndSyncedByUpdatedId() throws Exception {
        // "-id" orders by id, newest first, so page 0 of size 3 holds the three highest ids. With
        // 8 contacts in all it is first but not last.
        ContentResponse<ContactResponse> page = api.getContacts(0, 3, "-id", null).execute().body();
        assertEquals(List.of("user-blocked", "user-newbie", "user-eva"), ids(page));
        assertTrue(page.getFirst() && !page.getLast());
        assertEquals(8, page.getTotalElements());

        // A page size of 50 covers all 8 contacts, so the marker is the highest updatedId that any
        // contact has before the change below.
        long marker = api.getContacts(0, 50, "-id", null).execute().body().getContent().stream()
            .mapToLong(ContactResponse::getUpdatedId).max().getAsLong();
        // The test changes the store under the store object's own monitor, as each test here does
        // whenever it touches the store.
        synchronized (net.server.store()) {
            // touch gives this user an updatedId above the marker, which makes it the only contact
            // changed since the marker.
            net.server.store().touch(net.server.store().users.get("user-anna"));
        }
        // With minUpdatedId set to the marker, only contacts updated after it come back, so the
        // list holds just the touched one.
        assertEquals(List.of("user-anna"), ids(api.getContacts(0, 50, "-id", marker).execute().body()));
    }

    /**
     * Keeps the page's order, so callers can assert ordering as well as membership.
     */
    private static List<String> ids(ContentResponse<ContactResponse> page) {
        return page.getContent().stream().map(ContactResponse::getId).collect(Collectors.toList());
    }
}
