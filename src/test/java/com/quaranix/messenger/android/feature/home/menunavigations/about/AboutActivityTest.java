/*
 * Opens the About screen directly with Robolectric for the signed-in session and checks its rows.
 * The workspace row shows the server's domain, and the analytics switch clears the stored
 * analytics preference. The privacy policy row starts a view intent, and terms of use opens the
 * accept-terms screen, which stays open for a user who already accepted.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** About shows the workspace, opens the privacy policy and keeps the analytics opt-out. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();


    @Test
    public void aboutShowsTheWorkspaceAndKeepsTheOptOut() throws Exception {
        // Turning analytics on first puts the switch in its on state, so the single click below is
        // known to turn it off.
        SignedInApp.prefs().setMobileAnalyticsActive(true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SignedInApp.idle();
        View domain = about.findViewById(R.id.menuNavigationDomain);
        // The domain row's value must equal the domain the session's server reports.
        assertEquals(session.server.getDomain(), ((TextView) domain.findViewById(R.id.aboutScreenItemTextValue)).getText().toString());

        View analytics = about.findViewById(R.id.menuNavigationFirebaseAnalyticsOptOut);
        assertTrue(analytics.isShown());
        ((CompoundButton) analytics.findViewById(R.id.switchButton)).performClick();
        // One click on the switch must leave the stored analytics flag false.
        assertFalse(SignedInApp.prefs().isFirebaseAnalyticsEnabled());

        about.findViewById(R.id.menuNavigationPrivacyPolicy).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The privacy policy leaves the app through an ACTION_VIEW intent rather than a screen of
        // its own.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
    }

    /** Terms of use shows the terms to read; for a user who accepted them the screen stays open. */
    @Test
    public void termsOfUseStayOpenForAUserWhoAccepted() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SignedInApp.idle();
        // Empties the queue of activities started while the screen was set up, so the next
        // getNextStartedActivity returns what the click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        about.findViewById(R.id.menuNavigationTermOfUse).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptTermsActivity.class.getName(), terms.getComponent().getClassName());

        AcceptTermsActivity screen = Robolectric.buildActivity(AcceptTermsActivity.class, terms).setup().get();
        WebView web = screen.findViewById(R.id.webViewTermsOfUse);
        // The screen has loaded its page once the web view records a last loaded URL.
        SignedInApp.await(screen, () -> shadowOf(web).getLastLoadedUrl() != null, "the terms page");
        SignedInApp.idle();
        assertFalse(screen.isFinishing());
        // After loading, the accepted user is neither sent elsewhere nor shown a finishing screen;
        // no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
