/*
 * Wraps the "session" shared preferences in SessionPreferences and checks both the typed accessors
 * and the raw keys. Sign-in values land under "userId" and "logged_in". clearSession resets the
 * login flag, token and user id to false and empty strings but keeps the domain. The backend gate
 * is closed with nothing stored and for 21.2.1, open for 21.2.2, and open again after storing
 * null.
 */
package app.db.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.io.model.receive.BackendVersion;
import com.squareup.moshi.Moshi;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionPreferencesTest {

    /**
     * The same preferences file SessionPreferences writes to, so the test can assert on stored
     * keys directly.
     */
    private SharedPreferences raw;
    private SessionPreferences prefs;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        raw = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        prefs = new SessionPreferences(raw, new Moshi.Builder().build(), context.getResources());
    }

    @Test
    public void signInIsStoredUnderItsKeysAndLogoutKeepsTheDomain() {
        prefs.setDomain("127.0.0.1:8443");
        prefs.setUserId("user-1");
        prefs.setAccessToken("token");
        prefs.setLoggedIn(true);

        // Checked through the raw file to pin down the key names, not only the round trip.
        assertEquals("user-1", raw.getString("userId", null));
        assertTrue(raw.getBoolean("logged_in", false));
        assertTrue(prefs.isLoggedIn());

        prefs.clearSession();
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getAccessToken());
        assertEquals("", prefs.getUserId());
        assertEquals("127.0.0.1:8443", prefs.getDomain());
    }

    @Test
    public void backendVersionGateFollowsTheStoredVersion() {
        // Nothing has been stored yet, so the gate starts closed.
        assertFalse(prefs.isBackendVersionSupported());

        prefs.setBackendVersionInfo(new BackendVersion(21, 2, 1, ""));
        assertFalse(prefs.isBackendVersionSupported());

        prefs.setBackendVersionInfo(new BackendVersion(21, 2, 2, ""));
        assertTrue(prefs.isBackendVersionSupported());

        prefs.setBackendVersionInfo(null);
        // Storing null after a supported version leaves the gate open.
        assertTrue(prefs.isBackendVersionSupported());
    }
}
