/*
 * Opens a timeline post's detail screen against the signed-in session's server. The first test
 * taps the newest post and checks that the intent carries its item id. It builds the detail
 * activity from that intent, then waits for the post's text and for the server to record the
 * signed-in user as a reader. The second test seeds a sticky post that expires in one day. It
 * holds the store's monitor while the screen sets up and the more-options sheet opens, so the post
 * first shows as unread. After the monitor is released, the test waits for the read mark, copies
 * the post's link from the sheet and checks the clipboard.
 */
package com.quaranix.messenger.android.feature.home.timeline.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.home.timeline.TimelineBottomSheet;
import app.home.timeline.TimelineFragment;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubserver.Store;
import testsupport.Screens;
import testsupport.SignedInApp;

/**
 * The 400dp by 1600dp screen is tall, so many timeline rows are laid out as children of the list
 * at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TimelineDetailsActivityTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void tappingAPostOpensItsDetails() throws Exception {
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        String deal = "We signed our biggest customer yet";
        // Row 0 holds the share row on this timeline, so the newest post is row 1; waiting for
        // more than one child keeps getChildAt(1) from returning null.
        SignedInApp.await(timeline.requireActivity(), () -> list.getChildCount() > 1 && shows(list.getChildAt(1), deal), "the newest post");
        list.getChildAt(1).performClick();
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();
        assertEquals(TimelineDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The details screen is addressed by the tapped post's id under the timelineItemId extra.
        assertEquals("tl-david-deal", started.getStringExtra("timelineItemId"));

        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, started).setup().get();
        View root = details.getWindow().getDecorView();
        SignedInApp.await(details, () -> shows(root, deal), "the post's text");
        // opening the details marks the post read at the server
        SignedInApp.await(details, () -> {
            synchronized (signedIn.server.store()) {
                // String.valueOf turns a missing $readBy entry into "null", so the poll keeps
                // waiting instead of throwing.
                return String.valueOf(signedIn.server.store().timeline.get("tl-david-deal").get("$readBy")).contains("user-demo");
            }
        }, "the read mark");
    }

    @Test
    public void copiesThePostsLinkWhileTheReadMarkLandsUnderTheOpenSheet() throws Exception {
        synchronized (signedIn.server.store()) {
            // A mutable HashMap copy is stored, because Map.of maps reject changes and the server
            // later writes the read mark into the post.
            Map<String, Object> post = new HashMap<>(Map.of("id", "tl-news-sticky", "authorId", "page-news", "recipientIds", new ArrayList<>(),
                "created", Store.now(), "stickyExpiry", Store.now() + 86_400_000L, "data", Map.of("message", "The canteen is closed on Friday.")));
            signedIn.server.store().touch(post);
            signedIn.server.store().timeline.put("tl-news-sticky", post);
        }
        TimelineFragment timeline = Screens.showPersonalTimeline();
        RecyclerView list = timeline.requireView().findViewById(R.id.timelineFragmentRecyclerView);
        // The sticky post's row position is not fixed, so row() searches the laid-out children by
        // text.
        SignedInApp.await(timeline.requireActivity(), () -> row(list, "The canteen is closed") != null, "the sticky post");
        row(list, "The canteen is closed").performClick();
        Intent started = shadowOf(timeline.requireActivity()).getNextStartedActivity();

        // The activity is only built here; setup runs inside the synchronized block below, so the
        // screen's first requests meet the locked store.
        ActivityController<TimelineDetailsActivity> controller = Robolectric.buildActivity(TimelineDetailsActivity.class, started);
        TimelineDetailsActivity details = controller.get();
        TimelineBottomSheet sheet;
        // the stand-in answers nothing while its store is held: the screen shows the stored post, and the
        // read mark it sends on opening lands only once the more-options sheet is open
        synchronized (signedIn.server.store()) {
            controller.setup();
            View container = details.findViewById(R.id.detailsFragmentContainer);
            // The mark-as-read header being shown means the post is displayed as unread.
            SignedInApp.await(details, () -> shows(container, "The canteen is closed") && stickyHeader(details) != null && stickyHeader(details).isShown(), "the unread post");
            container.findViewById(R.id.moreImageView).performClick();
            SignedInApp.idle();
            // The sheet is taken while the store is still locked, so it is open before any read
            // mark can arrive.
            sheet = (TimelineBottomSheet) details.getSupportFragmentManager().findFragmentByTag("TimelineBottomSheet");
        }
        // Once the lock is released, the read mark lands and the header hides while the sheet
        // stays open.
        SignedInApp.await(details, () -> stickyHeader(details) != null && !stickyHeader(details).isShown(), "the post shown as read");

        // The copy-link entry is looked up on the sheet's dialog, because a bottom sheet draws in
        // its own window rather than in the activity's views.
        sheet.getDialog().findViewById(R.id.bottomSheetTimelineCopyLink).performClick();
        SignedInApp.idle();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://" + signedIn.server.getDomain() + "/timeline/item/tl-news-sticky", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The "mark as read" header of the shown post; null until the post is shown. */
    private static View stickyHeader(TimelineDetailsActivity details) {
        return details.findViewById(R.id.detailsFragmentContainer).findViewById(R.id.markAsReadTextView);
    }

    /**
     * Returns the first laid-out child that shows the text, or null when none does; a row scrolled
     * out of the laid-out range is not found.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
