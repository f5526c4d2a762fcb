/*
 * Signs in against StubServer and lets the app go to the background. It then changes a user's
 * profile on the server, starts an activity, and polls the local contact table until the change
 * arrives or 20 seconds of real time pass.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import app.feed.model.Contact;
import app.persistence.dao.ContactTableDao;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** Background sync: coming back to the app syncs what changed on the server meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class ModelSyncerTest {
    private StubServer server;

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    @Test
    public void returningToTheAppSyncsAColleaguesChangedProfile() throws Exception {
        server = SignedInApp.start();
        // The sign-in screen has closed: 3 s later the app counts as in the background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The profile is edited in place while holding the store's monitor, and is then passed to
        // touch.
        synchronized (server.store()) {
            Map<String, Object> anna = server.store().users.get("user-anna");
            ((Map<String, Object>) anna.get("properties")).put("jobTitle", "Engineering Lead");
            server.store().touch(anna);
        }
        LiveData<Contact> anna = KoinJavaComponent.get(ContactTableDao.class).observeContact("user-anna");
        // An empty observer keeps the LiveData active so that getValue follows the database.
        anna.observeForever(c -> { });

        Robolectric.buildActivity(AppCompatActivity.class).setup(); // the user returns to the app
        // Each round advances the main looper by 100 ms and sleeps 20 ms so background threads can
        // progress, until the job title matches or the deadline passes.
        long end = System.currentTimeMillis() + 20_000;
        while ((anna.getValue() == null || !"Engineering Lead".equals(anna.getValue().getJobTitle()))
            && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Runs after either a match or the deadline; on a timeout the assertion reports the last
        // job title seen.
        assertEquals("Engineering Lead", anna.getValue().getJobTitle());
    }
}
