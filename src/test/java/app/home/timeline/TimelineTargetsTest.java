/*
 * Checks which screen a tap on a timeline post opens. The targets are an event post, a post's
 * author and workspace, a liker in the likers dialog, and a post with two photos. Tests seed extra
 * posts into the stub server's store under its lock, show the personal timeline and find rows with
 * TimelineFragmentTest's helpers. Started activities are read from the Robolectric shadow of the
 * host activity.
 */
package app.home.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubserver.Images;
import stubserver.Store;
import testsupport.Screens;
import testsupport.SignedInApp;

/** A timeline item opens its target; events and pages only after the server grants access. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineTargetsTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void anEventPostOpensTheEventOnceTheServerGrantsAccess() throws Exception {
        // The event is a mutable HashMap and runs from 18:00 to 23:00 on one day with fullDay
        // false. Its slug is what later appears in the request and in the opened link.
        Map<String, Object> event = new HashMap<>(Map.of("id", "ev-summer", "name", "Summer Party", "slug", "summer-party",
            "startDate", "2026-07-01T18:00:00", "endDate", "2026-07-01T23:00:00", "fullDay", false));
        synchronized (signedIn.server.store()) {
            // The post is marked as an event by itemType and typeName and holds the event map
            // under data. The test then expects the row to have an eventInformation view.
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
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array, and a second call would give null.
        SignedInApp.await(timeline.requireActivity(), () -> (opened[0] = host.getNextStartedActivity()) != null, "the event opened");
        // The event's permissions must have been requested by slug, which is the server check that
        // precedes opening it.
        assertTrue(signedIn.server.recentRequests().contains("GET /web/events/summer-party?_permissions=*"));
        // The event opens as a web link built from the server's domain and the event's slug.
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
        // Each intent is read right after its click without polling, and each read takes one
        // started activity off the queue in the order of the clicks.
        Intent profile = host.getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user-anna", profile.getStringExtra("contactId"));

        run.findViewById(R.id.recipientNameTextView).performClick();
        Intent workspace = host.getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), workspace.getComponent().getClassName());
        // The workspace opens by its slug, passed as communityIdOrSlug.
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
        // Liker rows are found in the dialog's own RecyclerView, which the shared row helper
        // searches the same way as the timeline list.
        RecyclerView rows = likers.getDialog().findViewById(R.id.likesListRecyclerView);
        // a colleague's row opens their profile once it has found them among the synced contacts
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(rows, "Anna Berg") != null
            && TimelineFragmentTest.row(rows, "Anna Berg").hasOnClickListeners(), "Anna among the likers");
        TimelineFragmentTest.row(rows, "Anna Berg").performClick();

        Intent opened = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("user-anna", opened.getStringExtra("contactId"));
    }

    @Test
    public void aPostWithTwoPhotosOpensBothInThePhotoViewer() throws Exception {
        Store store = signedIn.server.store();
        synchronized (store) {
            List<Object> photos = new ArrayList<>();
            for (String name : List.of("terrace.png", "garden.png")) {
                // Each photo is stored as a 320x240 PNG attachment of the timeline, and the
                // attachment map the store returns is then given a download URL.
                Map<String, Object> photo = store.attachment("timeline", name, "image/png", Images.png(name, 320, 240), Store.now());
                // The download URL is a path on the stub server built from the attachment's id.
                photo.put("downloadUrl", "/web/attachments/" + photo.get("id"));
                photos.add(photo);
            }
            Map<String, Object> post = new HashMap<>(Map.of("id", "tl-anna-photos", "authorId", "user-anna", "recipientIds", new ArrayList<>(),
                "created", Store.now(), "data", Map.of("message", "Two photos of the new terrace"), "attachments", photos));
            store.touch(post);
            store.timeline.put("tl-anna-photos", post);
        }
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = TimelineFragmentTest.list(timeline);
        SignedInApp.await(timeline.requireActivity(), () -> TimelineFragmentTest.row(list, "Two photos of the new terrace") != null, "the photo post");
        TimelineFragmentTest.row(list, "Two photos of the new terrace").findViewById(R.id.imageGroupView).performClick();

        Intent[] opened = new Intent[1];
        // The same array capture as in the event test keeps the intent that getNextStartedActivity
        // hands out only once.
        SignedInApp.await(timeline.requireActivity(), () -> (opened[0] = shadowOf(timeline.requireActivity()).getNextStartedActivity()) != null, "the photo viewer");
        assertEquals(PhotoDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // Robolectric does not launch started activities, so the captured intent is used to build
        // and set up the photo viewer directly.
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, opened[0]).setup().get();
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // The toolbar title is the position and the count, 1/2 for the first of two photos.
        assertEquals("1/2", toolbar.getTitle().toString());
        ((ViewPager2) viewer.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        SignedInApp.idle();
        assertEquals("2/2", toolbar.getTitle().toString());
    }
}
