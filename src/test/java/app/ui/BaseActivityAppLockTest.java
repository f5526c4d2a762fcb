/*
 * Runs activities in the signed-in session and reads what they start from the Robolectric
 * application shadow. The first test sets managed-device restrictions through the
 * RestrictionsManager shadow and only then builds the screen, so the restrictions are present when
 * it starts. The second unlocks through UnlockController, then moves the main looper clock forward
 * in steps with a touch in between, to show that input restarts the idle count. nextStarted
 * narrows the queue of started activities down to the security screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import androidx.test.core.app.ApplicationProvider;
import app.settings.language.AppLockTimeOutDelegate;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.security.UnlockController;
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** A managed device's enforced lock asks for a passcode; an unlocked app locks again after ten idle minutes. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityAppLockTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Drains the application's queue of started activities until it reaches one aimed at
     * SecurityActivity, discarding any other starts on the way, and returns null when none is
     * left. Because it consumes the queue, a later call sees only starts made after this one.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !SecurityActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void enforcedLockOnAManagedDeviceAsksForAPasscode() throws Exception {
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("enforceAppLock", true);
        restrictions.putString("passwordComplexity", "HIGH");
        // The restrictions are set before the activity is built, so they are already in place when
        // it is created.
        shadowOf((RestrictionsManager) app.getSystemService(Context.RESTRICTIONS_SERVICE)).setApplicationRestrictions(restrictions);

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Lets pending work run so that the lock check has happened before the assertions.
        SignedInApp.idle();

        assertTrue(SignedInApp.prefs().isAppLockRestricted());
        // The window must carry the FLAG_SECURE bit while the app lock is enforced.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Intent next = nextStarted();
        // The passcode screen is started with the extra that asks for an initial password to be
        // set.
        assertTrue(next.getBooleanExtra("key_set_initial_password", false));
        assertEquals(1704, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void unlockedAppLocksAgainAfterTenIdleMinutes() throws Exception {
        // a passcode is set and was just typed in (the lock screen's unlock)
        SignedInApp.prefs().setEncryptedLockPassword("cipher");
        new UnlockController(KoinJavaComponent.get(AppLockTimeOutDelegate.class)).unlock();

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // 590 s pass after the unlock, just short of ten minutes; the touch that follows lands at
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590));
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the idle count goes on every 50 s from the unlock: twelve counts after the touch are at 1150 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(540));
        assertNull("a touch restarts the idle count", nextStarted());

        // 30 more seconds bring the clock to 1160 s, past the 1150 s count, so the lock screen
        // starts now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent next = nextStarted();
        assertTrue(next.getBooleanExtra("key_go_to_unlock", false));
        // The default here is true, so the extra must be present and set to false for this to
        // pass.
        assertFalse(next.getBooleanExtra("key_initial_unlock", true));
    }
}
