package com.quaranix.messenger.android.feature.contactdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** D6: a colleague's profile, opened as Navigator.openContactDetails opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void aColleaguesProfileShowsThemAndFollowingToggles() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity.class);
        intent.putExtra("contactId", "user-anna");
        intent.putExtra("recreateHomeActivity", true);
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        CollapsingToolbarLayout header = screen.findViewById(R.id.contactCollapsingToolbarLayout);
        SignedInApp.await(screen, () -> "Anna Berg".contentEquals(String.valueOf(header.getTitle())), "Anna's profile");
        assertEquals("Software Engineer", ((TextView) screen.findViewById(R.id.contactDetailsJobTitle)).getText().toString());
        assertTrue(screen.findViewById(R.id.contactDetailsActionChat).isShown());

        TextView follow = screen.findViewById(R.id.contactDetailsActionFollow);
        SignedInApp.await(screen, () -> follow.isShown() && follows("user-anna"), "the follow state");
        follow.performClick();
        SignedInApp.await(screen, () -> !follows("user-anna"), "the subscription removed at the server");
        follow.performClick();
        SignedInApp.await(screen, () -> follows("user-anna"), "the subscription back at the server");
    }

    private boolean follows(String userId) {
        synchronized (session.server.store()) {
            return session.server.store().subscriptions.stream()
                .anyMatch(s -> "user-demo".equals(s.get("userId")) && userId.equals(s.get("targetId")));
        }
    }
}
