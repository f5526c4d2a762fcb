/*
 * Exercises the personal timeline screen against the stub server's store. Tests seed posts into
 * the store or read it, show the fragment, and wait for rows by their text. They then click
 * controls in a row and poll both the store and the list until each reflects the change. Store
 * writes and some reads happen inside synchronized blocks on the store object. row and list are
 * package-visible so TimelineTargetsTest can reuse them.
 */
package app.home.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.Store;
import testsupport.Screens;
import testsupport.SignedInApp;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineFragmentTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void readsTheTimelineAndTheNewPostsPillLoadsWhatColleaguesPosted() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        View list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        SignedInApp.await(timeline.requireActivity(), () -> shows(list, "We signed our biggest customer yet"), "the newest post");
        // This is checked only after the newest post has appeared, so the missing post counts as
        // filtered out and not as still loading.
        assertFalse("a board-only post stays hidden", shows(list, "Board-only"));

        // a colleague posts meanwhile; the pill tells of unread posts, tapping it reloads the timeline
        post("tl-anna-lunch", "user-anna", "Lunch on the terrace at noon?", 0);
        View pill = timeline.requireView().findViewById(R.id.itemCountTextView);
        SignedInApp.await(timeline.requireActivity(), () -> pill.getVisibility() == View.VISIBLE, "the new-posts pill");
        pill.performClick();
        SignedInApp.await(timeline.requireActivity(), () -> shows(list, "Lunch on the terrace at noon?"), "the colleague's post");
        // At least two timeline fetches are expected, the first load and the reload triggered by
        // the pill.
        assertTrue(signedIn.server.recentRequests().stream().filter(r -> r.startsWith("GET /web/timeline-items?")).count() >= 2);
    }

    /** A colleague's post as the server stores it; sticky until the given time when it is later than now. */
    private void post(String id, String authorId, String message, long stickyExpiry) {
        synchronized (signedIn.server.store()) {
            // Map.of is immutable, so the post is copied into a HashMap that the store can add
            // keys to later, such as the $readBy read in marksAnUnreadPostRead.
            Map<String, Object> post = new HashMap<>(Map.of("id", id, "authorId", authorId, "recipientIds", new ArrayList<>(),
                "created", Store.now(), "stickyExpiry", stickyExpiry, "data", Map.of("message", message)));
            // touch and put run in one block under the store lock, so nothing else that locks the
            // store sees the post in the timeline before touch has run on it.
            signedIn.server.store().touch(post);
            signedIn.server.store().timeline.put(id, post);
        }
    }

    /** The list row that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only attached children are checked, so the result is null for a row that is not bound or
        // is scrolled away.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    private View awaitRow(TimelineFragment timeline, String text) throws InterruptedException {
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        // The predicate only confirms that the row exists. The row is looked up again afterwards
        // because no view is kept from the poll.
        SignedInApp.await(timeline.requireActivity(), () -> row(list, text) != null, "the post " + text);
        return row(list, text);
    }

    private static final String DEAL = "We signed our biggest customer yet";

    @Test
    public void likesAndUnlikesAPost() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        // The later polls read this map again without refetching, so they rely on it reflecting
        // what the server records after each click.
        Map<String, Long> likes = signedIn.server.store().likesOf("timeline-item", "tl-david-deal");
        awaitRow(timeline, DEAL).findViewById(R.id.likeCount).performClick();
        SignedInApp.await(timeline.requireActivity(), () -> likes.containsKey("user-demo"), "the like at the server");
        // The row is found anew on every poll, because the adapter may rebind the item to a
        // different view after the like.
        SignedInApp.await(timeline.requireActivity(), () -> "1".equals(((TextView) row(list(timeline), DEAL).findViewById(R.id.likeCount)).getText().toString()), "the count of 1");

        row(list(timeline), DEAL).findViewById(R.id.likeCount).performClick();
        SignedInApp.await(timeline.requireActivity(), () -> !likes.containsKey("user-demo"), "the like withdrawn");
        // After the unlike, the count text is empty instead of showing 0.
        SignedInApp.await(timeline.requireActivity(), () -> ((TextView) row(list(timeline), DEAL).findViewById(R.id.likeCount)).getText().length() == 0, "no count");
    }

    @Test
    public void followsAndUnfollowsAPost() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        View bell = awaitRow(timeline, DEAL).findViewById(R.id.subscribeButton);
        assertEquals(View.VISIBLE, bell.getVisibility());
        bell.performClick();
        SignedInApp.await(timeline.requireActivity(), () -> signedIn.server.store().subscribed("user-demo", "tl-david-deal"), "the follow at the server");
        // bellIcon compares the resource id that Robolectric records for the drawable, so a filled
        // bell and an outlined bell are told apart.
        SignedInApp.await(timeline.requireActivity(), () -> bellIcon(timeline) == R.drawable.ic_bell_filled_action_colour, "the filled bell");
        row(list(timeline), DEAL).findViewById(R.id.subscribeButton).performClick();
        SignedInApp.await(timeline.requireActivity(), () -> !signedIn.server.store().subscribed("user-demo", "tl-david-deal"), "the follow withdrawn");
        SignedInApp.await(timeline.requireActivity(), () -> bellIcon(timeline) == R.drawable.ic_bell_outlined, "the outlined bell");
    }

    @Test
    public void marksAnUnreadPostRead() throws Exception {
        // An expiry of 86,400,000 ms, which is 24 hours after now, makes the seeded post sticky,
        // and it comes from the news page and not from a user.
        post("tl-news-sticky", "page-news", "The canteen is closed on Friday.", Store.now() + 86_400_000L);
        TimelineFragment timeline = Screens.showPersonalTimeline();
        View header = awaitRow(timeline, "The canteen is closed").findViewById(R.id.markAsReadTextView);
        assertTrue(header.isShown());
        ((View) header.getParent()).performClick();
        SignedInApp.await(timeline.requireActivity(), () -> {
            synchronized (signedIn.server.store()) {
                // $readBy is read under the store lock and turned into a string, so the check
                // works whatever collection holds the reader ids.
                return String.valueOf(signedIn.server.store().timeline.get("tl-news-sticky").get("$readBy")).contains("user-demo");
            }
        }, "the read mark at the server");
        SignedInApp.await(timeline.requireActivity(), () -> row(list(timeline), "The canteen is closed").findViewById(R.id.markAsReadTextView).isShown() == false, "the header gone");
    }

    @Test
    public void copiesTheLinkOfAnOwnPostAndDeletesIt() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        String own = "Happy to be here";
        awaitRow(timeline, own).findViewById(R.id.moreImageView).performClick();
        // Running the main looper lets the fragment transaction that shows the sheet finish before
        // it is looked up by tag.
        SignedInApp.idle();
        TimelineBottomSheet sheet = (TimelineBottomSheet) timeline.requireActivity().getSupportFragmentManager().findFragmentByTag("TimelineBottomSheet");
        sheet.getDialog().findViewById(R.id.bottomSheetTimelineCopyLink).performClick();
        SignedInApp.idle();
        ClipboardManager clipboard = (ClipboardManager) timeline.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the stub server's domain and the post's id.
        assertEquals("https://" + signedIn.server.getDomain() + "/timeline/item/tl-demo-hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(list(timeline), own).findViewById(R.id.moreImageView).performClick();
        SignedInApp.idle();
        // After the second tap on more, the sheet is found again by tag instead of reusing the
        // earlier reference.
        sheet = (TimelineBottomSheet) timeline.requireActivity().getSupportFragmentManager().findFragmentByTag("TimelineBottomSheet");
        View delete = sheet.getDialog().findViewById(R.id.bottomSheetTimelineDeleteItem);
        // The delete option is expected to be visible, since this post is the signed-in user's
        // own.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        SignedInApp.await(timeline.requireActivity(), () -> {
            synchronized (signedIn.server.store()) {
                return !signedIn.server.store().timeline.containsKey("tl-demo-hello");
            }
        }, "the post deleted at the server");
        SignedInApp.await(timeline.requireActivity(), () -> row(list(timeline), own) == null, "the post gone from the list");
    }

    @Test
    public void longPressOnTheLikeCountListsTheLikers() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        awaitRow(timeline, "Happy to be here").findViewById(R.id.likeCount).performLongClick();
        SignedInApp.idle();
        // The likers dialog is looked up in the fragment's child fragment manager, while the
        // bottom sheet above is in the activity's.
        DialogFragment likers = (DialogFragment) timeline.getChildFragmentManager().findFragmentByTag("LikesDialogFragment");
        View content = likers.getDialog().getWindow().getDecorView();
        SignedInApp.await(timeline.requireActivity(), () -> shows(content, "Anna Berg") && shows(content, "Chloé Martin"), "the likers");
    }

    private static int bellIcon(TimelineFragment timeline) {
        ImageView bell = row(list(timeline), DEAL).findViewById(R.id.subscribeButton);
        return shadowOf(bell.getDrawable()).getCreatedFromResId();
    }

    /**
     * The list is found from the current view each time, so callers always get the fragment's live
     * RecyclerView.
     */
    static RecyclerView list(TimelineFragment timeline) {
        return timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
    }
}
