package app.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** A11: signing out from the More menu ends the session on the server and lands at onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    private StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(server);
    }

    @Test
    public void signOutFromTheMoreMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SignedInApp.idle();
        BottomNavigationView nav = home.findViewById(R.id.bottomNavigation);
        nav.setSelectedItemId(R.id.homeBottomNavigationMore);
        SignedInApp.idle();
        home.findViewById(R.id.menuNavigationSignOut).performClick();
        SignedInApp.idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInApp.await(home, () -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && OnBoardingActivity.class.getName().equals(i.getComponent().getClassName());
        }, "onboarding");
        assertFalse(SignedInApp.prefs().isLoggedIn());
        assertTrue(SignedInApp.prefs().getCookies().isEmpty());
        assertTrue(server.recentRequests().contains("POST /web/auth/logout"));
    }
}
