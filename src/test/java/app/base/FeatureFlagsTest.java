/*
 * Tests FeatureFlags against a real SessionPreferences backed by Robolectric shared preferences.
 * Each test writes permissions, a backend version or a domain into the store, then asks the same
 * FeatureFlags instance again. The answer changes between writes, so every flag follows the stored
 * values at the moment it is called.
 */
package app.base;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.SessionPreferences;
import com.quaranix.messenger.android.io.model.receive.BackendVersion;
import com.squareup.moshi.Moshi;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which tabs and features the home shell offers, from the stored backend version, permissions and domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureFlagsTest {

    private SessionPreferences prefs;
    private FeatureFlags flags;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // Robolectric gives each test a fresh application, so no permissions, version or domain
        // carry over between tests.
        prefs = new SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE),
                new Moshi.Builder().build(), context.getResources());
        flags = new FeatureFlags(prefs);
    }

    private void permissions(String... p) {
        // Replaces the whole global permission set with exactly the given names.
        prefs.setGlobalPermissions(new HashSet<>(Arrays.asList(p)));
    }

    @Test
    public void newsNeedsASupportedBackendAndOnNewerOnesAccessNews() {
        permissions("ACCESS_PAGES");
        // No backend version is stored yet, so the flag stays false even with the pages
        // permission.
        assertFalse(flags.hasNewsAccess());
        prefs.setBackendVersionInfo(new BackendVersion(14, 5, 0, ""));
        assertFalse(flags.hasNewsAccess());
        prefs.setBackendVersionInfo(new BackendVersion(14, 5, 1, ""));
        assertTrue(flags.hasNewsAccess());
        // From 15.0.0 on, ACCESS_PAGES alone is no longer enough. 19.0.0 still fails until
        // ACCESS_NEWS joins the set below. Between 14.5.0 and 14.5.1, the patch number alone
        // decides.
        prefs.setBackendVersionInfo(new BackendVersion(15, 0, 0, ""));
        assertFalse(flags.hasNewsAccess());
        prefs.setBackendVersionInfo(new BackendVersion(19, 0, 0, ""));
        assertFalse(flags.hasNewsAccess());
        permissions("ACCESS_PAGES", "ACCESS_NEWS");
        assertTrue(flags.hasNewsAccess());
    }

    @Test
    public void notificationsTabNeedsColleaguesPermissionAndBackend28Point1() {
        permissions("ACCESS_COLLEAGUE_LIST", "ACCESS_NOTIFICATIONS");
        // 28.0.9 is below 28.1.0 and fails, and 28.1.0 passes with both permissions.
        prefs.setBackendVersionInfo(new BackendVersion(28, 0, 9, ""));
        assertFalse(flags.isNotificationsEnabled());
        prefs.setBackendVersionInfo(new BackendVersion(28, 1, 0, ""));
        assertTrue(flags.isNotificationsEnabled());
        // Dropping ACCESS_COLLEAGUE_LIST turns the flag off again, so both permissions are
        // required.
        permissions("ACCESS_NOTIFICATIONS");
        assertFalse(flags.isNotificationsEnabled());
    }

    @Test
    public void onlyTheWholeDomainOfAnAllowedHostCounts() {
        // A subdomain of an allowed host passes. A name that only contains an allowed host
        // followed by another domain fails, and so does an unlisted domain.
        prefs.setDomain("x.tenant-four.example");
        assertTrue(flags.isOnAllowedHost());
        prefs.setDomain("main.cloud-host.example.evil.example");
        assertFalse(flags.isOnAllowedHost());
        prefs.setDomain("intranet.customer-one.example");
        assertFalse(flags.isOnAllowedHost());
    }
}
