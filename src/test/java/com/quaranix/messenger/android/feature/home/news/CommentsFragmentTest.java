/*
 * Opens the timeline details screen for post "tl-welcome", as a caller would start it, and drives
 * its comment thread. The send helper types into the input box and taps send, and a comment counts
 * as posted once the server store holds it. The tests cover a written comment reaching the server
 * and the thread, two new comments arriving in order and a deleted one leaving the thread, and a
 * screen turn while the delete sheet shows, which drops the sheet and keeps the comment. The
 * atServer and row helpers read the server store and the laid-out rows.
 */
package com.quaranix.messenger.android.feature.home.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shows;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import testsupport.Screens;
import testsupport.SignedInApp;

/**
 * The tall 1600 dp screen lets the comment list lay out enough rows at once, since row and shows
 * only look at children the RecyclerView has laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CommentsFragmentTest {
    @Rule
    public final SignedInApp.Session signedIn = new SignedInApp.Session();

    @Test
    public void readsAndWritesCommentsOfAPost() throws Exception {
        // the details screen as Navigator.openTimelineItem starts it
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TimelineDetailsActivity.class)
            .putExtra("timelineItemId", "tl-welcome");
        // The web socket service is bound before the activity is built, so it is in place when the
        // screen starts.
        Screens.bindWebSocketService();
        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, open).setup().get();
        View comments = details.findViewById(R.id.commentList);
        // The thread has loaded once the seeded comment "Finally! Love the chat." is on screen;
        // the second seeded comment is then checked without waiting.
        SignedInApp.await(details, () -> shows(comments, "Finally! Love the chat."), "the first comment");
        assertTrue(shows(comments, "Dark mode next, please"));

        send(details, "Glad it's finally here");
        SignedInApp.await(details, () -> {
            // Reads of the server's comment map are made while holding the store's monitor, as
            // atServer does. The match requires the text, the target post and the author, so an
            // earlier comment with the same text elsewhere would not count.
            synchronized (signedIn.server.store()) {
                return signedIn.server.store().comments.values().stream().anyMatch(c -> "Glad it's finally here".equals(c.get("message"))
                    && "tl-welcome".equals(c.get("targetId")) && "user-demo".equals(c.get("authorId")));
            }
        }, "the comment at the server");
        // The server write and the thread update are awaited separately, so a comment stored but
        // never shown fails on its own message.
        SignedInApp.await(details, () -> shows(comments, "Glad it's finally here"), "the new comment in the thread");
    }

    @Test
    public void twoNewCommentsReachTheThreadAndADeletedOneLeavesIt() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TimelineDetailsActivity.class)
            .putExtra("timelineItemId", "tl-welcome");
        Screens.bindWebSocketService();
        TimelineDetailsActivity details = Robolectric.buildActivity(TimelineDetailsActivity.class, open).setup().get();
        RecyclerView comments = details.findViewById(R.id.commentList);
        SignedInApp.await(details, () -> shows(comments, "Finally! Love the chat."), "the first comment");

        send(details, "See you at the launch");
        // The second comment is only sent after the first shows in the thread, so the two sends do
        // not overlap.
        SignedInApp.await(details, () -> shows(comments, "See you at the launch"), "the first new comment in the thread");
        send(details, "Cake is on me");
        // Waiting at the server before the thread separates a lost send from a thread that failed
        // to refresh.
        SignedInApp.await(details, () -> atServer("Cake is on me"), "the second comment at the server");
        SignedInApp.await(details, () -> shows(comments, "Cake is on me"), "the second new comment in the thread");

        // the own comment's delete button asks in a sheet
        row(comments, "See you at the launch").findViewById(R.id.deleteButton).performClick();
        SignedInApp.idle();
        // The delete sheet belongs to the comments fragment, so it is looked up in that fragment's
        // child manager under the tag "EditCommentBottomSheetFragment".
        CommentsFragment fragment = (CommentsFragment) details.getSupportFragmentManager().findFragmentById(R.id.commentsFragment);
        DialogFragment sheet = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("EditCommentBottomSheetFragment");
        sheet.getDialog().findViewById(R.id.bottomSheetEditCommentDelete).performClick();
        // Deletion is confirmed first at the server and then in the thread, and the other new
        // comment must survive both.
        SignedInApp.await(details, () -> !atServer("See you at the launch"), "the comment deleted at the server");
        SignedInApp.await(details, () -> !shows(comments, "See you at the launch"), "the comment gone from the thread");
        assertTrue(shows(comments, "Cake is on me"));
        assertFalse(shows(comments, "See you at the launch"));
    }

    @Test
    public void turningTheScreenWhileTheDeleteSheetShowsKeepsTheComment() throws Exception {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TimelineDetailsActivity.class)
            .putExtra("timelineItemId", "tl-welcome");
        Screens.bindWebSocketService();
        ActivityController<TimelineDetailsActivity> controller = Robolectric.buildActivity(TimelineDetailsActivity.class, open).setup();
        TimelineDetailsActivity details = controller.get();
        RecyclerView comments = details.findViewById(R.id.commentList);
        SignedInApp.await(details, () -> shows(comments, "Finally! Love the chat."), "the first comment");
        send(details, "Back in five");
        SignedInApp.await(details, () -> shows(comments, "Back in five"), "the new comment in the thread");
        row(comments, "Back in five").findViewById(R.id.deleteButton).performClick();
        SignedInApp.idle();

        // The screen is turned while the sheet still shows, before anything in it is tapped.
        controller.recreate();
        SignedInApp.idle();
        CommentsFragment fragment = (CommentsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.commentsFragment);
        // After recreation the new fragment's child manager holds no sheet under that tag, and the
        // comment is still at the server, so the turn neither keeps the sheet nor deletes.
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("EditCommentBottomSheetFragment"));
        assertTrue(atServer("Back in five"));
    }

    /** Types the text into the input box and sends it. */
    private static void send(TimelineDetailsActivity details, String text) throws InterruptedException {
        ((EditText) details.findViewById(R.id.messageInputView)).setText(text);
        // the input box enables sending after its 50 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The click is only made once the send button is enabled; clicked earlier, the text would
        // not be sent.
        SignedInApp.await(details, () -> details.findViewById(R.id.sendButton).isEnabled(), "the send button");
        details.findViewById(R.id.sendButton).performClick();
    }

    /**
     * Matches on the message text alone, in any post and by any author, so the tests pick texts
     * that only they send.
     */
    private boolean atServer(String message) {
        synchronized (signedIn.server.store()) {
            return signedIn.server.store().comments.values().stream().anyMatch(c -> message.equals(c.get("message")));
        }
    }

    /**
     * Returns null when no laid-out row shows the text, so callers must only ask for rows they
     * have already awaited in the thread.
     */
    private static View row(RecyclerView list, String text) {
        // Each child is checked with shows, the same test the waits use, so the row returned is
        // the one the wait just saw.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }
}
