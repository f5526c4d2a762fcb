/*
 * Builds SessionPreferences on a private SharedPreferences file and an AppLockTimeOutDelegate on
 * the main dispatcher. Its coroutines therefore run on Robolectric's main looper, and advancing
 * that looper's clock drives the idle timer.
 */
package app.settings.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.SessionPreferences;
import com.squareup.moshi.Moshi;
import java.time.Duration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App lock: a PIN is set once a lock password is stored; idle for ten minutes re-locks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLockTimeOutDelegateTest {

    private SessionPreferences prefs;
    private AppLockTimeOutDelegate delegate;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        prefs = new SessionPreferences(context.getSharedPreferences("session", Context.MODE_PRIVATE),
                new Moshi.Builder().build(), context.getResources());
        delegate = new AppLockTimeOutDelegate(Dispatchers.getMain(), prefs);
    }

    @Test
    public void pinIsSetOnceALockPasswordIsStored() {
        assertFalse(delegate.hasPin());
        prefs.setEncryptedLockPassword("cipher");
        // Storing an encrypted lock password makes hasPin true on the same delegate.
        assertTrue(delegate.hasPin());
    }

    @Test
    public void appLocksAgainAfterTwelveIdleIntervalsOfFiftySeconds() {
        // Unlocks first so the timeout has something to lock.
        delegate.getAppUnlockedInternal().setValue(true);
        // The delegate serves as the coroutine scope. unlockTimeoutCoroutine is launched from Java
        // by passing it the continuation.
        Job job = BuildersKt.launch(delegate, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> UnlockTimeoutCoroutineKt.unlockTimeoutCoroutine(scope, delegate, cont));

        // At 599 s eleven intervals have been counted (11 × 50 = 550 s), and the app is still
        // unlocked because the twelfth interval ends only at 600 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        assertEquals(11, delegate.getNoInteractionCount());
        assertTrue(delegate.getAppUnlocked().getValue());

        // One more second reaches 600 s = 12 × 50 s: the app locks and the coroutine's job ends
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(delegate.getAppUnlocked().getValue());
        assertTrue(job.isCancelled());
    }
}
