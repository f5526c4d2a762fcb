/*
 * Puts the signed-in user into the must-accept state, on the server and in the preferences, and
 * opens the terms activity. The test checks the toolbar title and the loaded terms URL, and
 * confirms that back does not leave the screen. It then gives the WebView client a PUT to the
 * accept endpoint, as the page would send it. Home must start and the requirement flag must be
 * cleared. The put helper builds the request object that the client receives.
 */
package com.quaranix.messenger.android.feature.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.SignedInApp;

/** The terms gate shows the workspace's terms and, once accepted in the page, goes home. */
@RunWith(RobolectricTestRunner.class)
public class AcceptTermsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();


    /** What the WebView reports when the terms page sends its answer. */
    private static WebResourceRequest put(String url) {
        // Reports a PUT to the given URL made with a user gesture, outside the main frame, not a
        // redirect and with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "PUT"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void acceptingTheTermsLeadsHome() throws Exception {
        synchronized (session.server.store()) {
            // An empty termsAcceptance marks the user on the server as not having accepted. It is
            // written while holding the store's monitor.
            session.server.store().users.get("user-demo").put("termsAcceptance", "");
        }
        // Both preference flags are set, so the activity treats terms as required and still to be
        // agreed to.
        SignedInApp.prefs().setTermsRequired(true);
        SignedInApp.prefs().setHasToAgreeTerms(true);
        ActivityController<AcceptTermsActivity> controller = Robolectric.buildActivity(AcceptTermsActivity.class).setup();
        AcceptTermsActivity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title can appear after setup, so it is awaited. String.valueOf turns a missing title
        // into "null", which never matches.
        SignedInApp.await(activity, () -> "Terms of use".contentEquals(String.valueOf(toolbar.getTitle())), "the terms title");
        WebView web = activity.findViewById(R.id.webViewTermsOfUse);
        SignedInApp.await(activity, () -> shadowOf(web).getLastLoadedUrl() != null, "the terms page");
        // The terms page must come from the session server's own domain.
        assertEquals("https://" + session.server.getDomain() + "/f/terms", shadowOf(web).getLastLoadedUrl());

        // While acceptance is pending, back must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The shadow WebView runs no page, so the test hands the client the accept request itself.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, put("https://" + session.server.getDomain() + "/web/terms/accept"));
        SignedInApp.await(activity, () -> shadowOf(app).peekNextStartedActivity() != null, "home");
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After acceptance the preference no longer asks for terms agreement.
        assertFalse(SignedInApp.prefs().isTermsAgreementRequired());
    }
}
