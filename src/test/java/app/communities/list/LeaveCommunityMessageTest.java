/*
 * Runs the communities list against a signed-in session and taps the already-member control on a
 * joined community's row. For an ordinary membership, the test waits for the server store to drop
 * the membership and for the list to drop the row. It then checks that the latest toast is not the
 * admin message. For the community where the user is the last admin, it waits for that toast and
 * checks that the store still holds an ADMIN role. row() finds rows by title text inside the view
 * pager, and membership() reads the store under its lock.
 */
package app.communities.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.SignedInApp;

/**
 * Leaving a community from the joined tab: it leaves the list, and no "one admin required" message
 * follows; only the last admin is refused, with that message.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveCommunityMessageTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void leavingACommunityShowsNoAdminMessage() throws Exception {
        CommunitiesListActivity activity = Robolectric.buildActivity(CommunitiesListActivity.class).setup().get();
        // The joined tab loads asynchronously, so the row is awaited before its control is tapped.
        SignedInApp.await(activity, () -> row(activity, "Running Club") != null, "the joined community");
        row(activity, "Running Club").findViewById(R.id.communityAlreadyMember).performClick();

        // The server side is checked first, then the list, so a row vanishing only locally would
        // not pass.
        SignedInApp.await(activity, () -> membership("ws-running") == null, "the leave at the server");
        SignedInApp.await(activity, () -> row(activity, "Running Club") == null, "the joined list without it");
        // Runs any remaining main-thread work, so a toast posted late is seen by the next check.
        SignedInApp.idle();
        assertNotEquals("A community needs at least one admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastAdminLeavingIsToldAnAdminIsRequired() throws Exception {
        CommunitiesListActivity activity = Robolectric.buildActivity(CommunitiesListActivity.class).setup().get();
        SignedInApp.await(activity, () -> row(activity, "Product Team") != null, "the joined private community");
        row(activity, "Product Team").findViewById(R.id.communityAlreadyMember).performClick();

        SignedInApp.await(activity, () -> "A community needs at least one admin".equals(ShadowToast.getTextOfLatestToast()),
            "the admin message");
        // The refused leave must leave the stored role unchanged.
        assertEquals("ADMIN", membership("ws-product"));
    }

    private String membership(String workspaceId) {
        synchronized (session.server.store()) {
            // Roles per workspace sit under "$members" as a map from user id to role, and a
            // missing map counts as no membership; the workspace itself must exist, or get()
            // returns null and the next call throws.
            Object members = session.server.store().senders.get(workspaceId).get("$members");
            return members == null ? null : (String) ((Map<?, ?>) members).get("user-demo");
        }
    }

    /** The shown row of the open tab titled with the name. */
    private static View row(CommunitiesListActivity activity, String title) {
        ArrayList<View> hits = new ArrayList<>();
        // The search covers every tab in the pager, so the next line keeps only visible title
        // views, which restricts hits to the open tab.
        activity.findViewById(R.id.communitiesViewPager).findViewsWithText(hits, title, View.FIND_VIEWS_WITH_TEXT);
        for (View hit : hits) {
            if (hit.getId() != R.id.community_title_view || !hit.isShown()) continue;
            View row = hit;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return row;
        }
        return null;
    }
}
