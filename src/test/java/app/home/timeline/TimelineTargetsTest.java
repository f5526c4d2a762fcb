package app.home.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubserver.Store;
import testsupport.Screens;
import testsupport.SignedInApp;

/** E6: a timeline item opens its target; events and pages only after the server grants access. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineTargetsTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void anEventPostOpensTheEventOnceTheServerGrantsAccess() throws Exception {
        Map<String, Object> event = new HashMap<>(Map.of("id", "ev-summer", "name", "Summer Party", "slug", "summer-party",
            "startDate", "2026-07-01T18:00:00", "endDate", "2026-07-01T23:00:00", "fullDay", false));
        synchronized (signedIn.server.store()) {
            Map<String, Object> post = new HashMap<>(Map.of("id", "tl-chloe-event", "authorId", "user-chloe", "recipientIds", new ArrayList<>(),
                "created", Store.now(), "itemType", "EVENT", "typeName", "event", "data", Map.of("event", event)));
            signedIn.server.store().touch(post);
            signedIn.server.store().timeline.put("tl-chloe-event", post);
        }
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = TimelineFragmentTest.list(timeline);
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(list, "Summer Party") != null, "the event post");
        TimelineFragmentTest.row(list, "Summer Party").findViewById(R.id.eventInformation).performClick();

        ShadowActivity host = shadowOf(timeline.requireActivity());
        Intent[] opened = new Intent[1];
        SignedInApp.await(timeline.requireActivity(), () -> (opened[0] = host.getNextStartedActivity()) != null, "the event opened");
        assertTrue(signedIn.server.recentRequests().contains("GET /web/events/summer-party?_permissions=*"));
        assertEquals("https://" + signedIn.server.getDomain() + "/events/summer-party", String.valueOf(opened[0].getData()));
    }

    @Test
    public void thePostsAuthorOpensTheirProfileAndItsWorkspaceOpensTheWorkspace() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = TimelineFragmentTest.list(timeline);
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(list, "10 km in under 50 minutes") != null, "Anna's run post");
        View run = TimelineFragmentTest.row(list, "10 km in under 50 minutes");
        ShadowActivity host = shadowOf(timeline.requireActivity());

        run.findViewById(R.id.authorNameTextView).performClick();
        Intent profile = host.getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user-anna", profile.getStringExtra("contactId"));

        run.findViewById(R.id.recipientNameTextView).performClick();
        Intent workspace = host.getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), workspace.getComponent().getClassName());
        assertEquals("running-club", workspace.getStringExtra("communityIdOrSlug"));
    }

    @Test
    public void aLikerInTheLikersSheetOpensTheirProfile() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = TimelineFragmentTest.list(timeline);
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(list, "Happy to be here") != null, "the own post");
        TimelineFragmentTest.row(list, "Happy to be here").findViewById(R.id.likeCount).performLongClick();
        SignedInApp.idle();
        DialogFragment likers = (DialogFragment) timeline.getChildFragmentManager().findFragmentByTag("LikesDialogFragment");
        RecyclerView rows = likers.getDialog().findViewById(R.id.likesListRecyclerView);
        // a colleague's row opens their profile once it has found them among the synced contacts
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(rows, "Anna Berg") != null
            && TimelineFragmentTest.row(rows, "Anna Berg").hasOnClickListeners(), "Anna among the likers");
        TimelineFragmentTest.row(rows, "Anna Berg").performClick();

        Intent opened = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user-anna", opened.getStringExtra("contactId"));
    }
}
