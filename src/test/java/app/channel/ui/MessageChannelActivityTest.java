/*
 * Drives the chat screens under Robolectric against the session's server and checks both what
 * reaches the views and what lands in the server's store. Each test builds a screen with open,
 * then polls with await until a condition on the views or the store holds. await advances the main
 * looper's clock and also lets real time pass, so both delayed main-thread tasks and work on other
 * threads get to finish. texts, top and shown read the view tree, and member reads one membership
 * from the store. Every read or write of the store is done while holding the store's monitor.
 */
package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.feed.model.Channel;
import com.quaranix.messenger.android.io.persistence.data.ChannelType;
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import testsupport.SignedInApp;

/** The chat screen, sending and drafts, the read mark and live updates over STOMP. */
@RunWith(RobolectricTestRunner.class)
public class MessageChannelActivityTest {
    /**
     * JUnit runs each test on a new instance of the class, so each test gets its own rule object;
     * the tests reach the server and its store through it.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    /** Opens a chat as a tap in the chat list does: the chat's screen with the "channelId" extra. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String channelId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("channelId", channelId);
        // setup() takes the activity through create, start, post-create, resume and visible, so a
        // shown screen comes back. Callers that later pause or destroy it keep the controller, not
        // only the activity.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Idles the main looper, its clock going on, until the condition holds (20 s at most). */
    public static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // The deadline is counted in real time. The looper's clock runs ahead of it, because each
        // round advances the looper by 100 ms but sleeps only 20 ms.
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before anything is idled, so a condition that already holds
        // returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Idling for a span runs the main-thread tasks whose delays fall within that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives threads other than the main one time to post their
            // results before the next check.
            Thread.sleep(20);
        }
    }

    /**
     * Collects the text of the view itself and of every TextView below it, depth first in child
     * order. Visibility is not checked, and an EditText counts as a TextView, so typed text is
     * collected too.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The screen height at which the text under the view is drawn, or -1 where none shows it. */
    private static int top(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // getLocationOnScreen fills in x then y, and only y, the vertical position, is
            // returned.
            return at[1];
        }
        // The loop's condition fails at once for a view that is not a ViewGroup, so such a view
        // falls through to -1.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int found = top(((ViewGroup) v).getChildAt(i), text);
            // Zero is a valid position, so only a negative result means "not found". The first
            // match in depth-first order wins.
            if (found >= 0) return found;
        }
        return -1;
    }

    private static List<String> shown(Activity chat) {
        // Only the message list is read, so a title or the chat box text never counts as a shown
        // message.
        return texts(chat.findViewById(R.id.message_list_view));
    }

    private Map<String, Object> member(String channelId, String userId) {
        synchronized (session.server.store()) {
            // The members entry is cast to a List of maps without a check. A user who is not found
            // ends in an AssertionError naming both ids.
            for (Object m : (List<?>) session.server.store().channels.get(channelId).get("members")) {
                if (userId.equals(((Map<?, ?>) m).get("userId"))) return (Map<String, Object>) m;
            }
        }
        throw new AssertionError(userId + " is no member of " + channelId);
    }

    @Test
    public void aChatShowsItsTitleAndConversation() throws Exception {
        SingleChannelActivity single = open(SingleChannelActivity.class, "ch-anna").get();
        await(() -> shown(single).contains("Lunch run tomorrow at 12?"), "Anna's newest message");
        List<String> screen = texts(single.getWindow().getDecorView());
        assertTrue(screen.contains("Anna Berg"));
        assertFalse(screen.contains("Product Team"));

        // opened as a tap in the chat list opens it (OpenChannelClickHandler): the Navigator loads the chat's messages
        single.getNavigator().openChannel(new Channel("ch-product", ChannelType.GROUP, "Product Team", null, 0L, null, null, null, null), false);
        // openChannel only starts an activity. Robolectric records the intent without launching
        // it, so the group screen is built from that recorded intent.
        Intent tapped = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        Activity group = Robolectric.buildActivity(GroupChannelActivity.class, tapped).setup().get();
        await(() -> shown(group).contains("Found a typo on the login screen, fixing it."), "the group's newest message");
        // Both the newest and an older message are awaited, so both rows exist before their
        // positions are compared.
        await(() -> shown(group).contains("Build 4.2 is on the test devices."), "an older message of the group");
        // the newest message sits at the bottom, the older ones above it
        assertTrue(top(group.findViewById(R.id.message_list_view), "Build 4.2 is on the test devices.")
            < top(group.findViewById(R.id.message_list_view), "Found a typo on the login screen, fixing it."));
        // The query string is left out of the match, so any paging parameters pass.
        assertTrue(session.server.recentRequests().stream().anyMatch(r -> r.startsWith("GET /web/message-channels/ch-product/messages?")));
        await(() -> texts(group.getWindow().getDecorView()).contains("Product Team"), "the group's title");
        // The member line is matched by substring, so other names or text on that line do not
        // matter.
        await(() -> texts(group.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Chloé Martin")), "the group's member line");
    }

    /** Whether a row of the message list shows the text within the list's bounds. */
    private static boolean inView(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        View row = MessageActionsTest.row(list, text);
        // A row counts only when it lies fully inside the list, in the list's own coordinates: its
        // top at 0 or more and its bottom at most the list's height. Rows scrolled far away are
        // not children of the list at all, so row returns null for them.
        return row != null && row.getTop() >= 0 && row.getBottom() <= list.getHeight();
    }

    @Test
    public void sentAndPushedMessagesComeIntoViewAndAnUnsentTextStaysAsDraft() throws Exception {
        MessageActionsTest.fetchFeatures();
        // Eight more messages from Anna make the conversation taller than the list, so the test
        // can see whether new messages are scrolled to.
        for (int i = 1; i <= 8; i++) session.server.postMessage("ch-anna", "user-anna", "Release note " + i + " is out."); // more than a screen holds
        ActivityController<SingleChannelActivity> chat = open(SingleChannelActivity.class, "ch-anna");
        EditText box = chat.get().findViewById(R.id.chat_box_message_view);
        RecyclerView list = chat.get().findViewById(R.id.message_list_view);
        // Either scroll direction counts, so the wait passes whether the list starts at the top or
        // at the bottom.
        await(() -> list.canScrollVertically(-1) || list.canScrollVertically(1), "a conversation longer than the list");
        for (String text : new String[] {"Count me in for lunch", "Shall I book a table for two?"}) {
            box.setText(text);
            // The looper is idled 100 ms between setting the text and clicking send, so the chat
            // box's pending main-thread tasks run first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chat.get().findViewById(R.id.chat_box_send_button).performClick();
        }
        await(() -> inView(chat.get(), "Count me in for lunch") && inView(chat.get(), "Shall I book a table for two?"), "the sent messages in view");
        assertEquals("", box.getText().toString());
        // Exactly two matching POSTs must be in the log. If a retry made it three, this wait would
        // time out.
        await(() -> session.server.recentRequests().stream().filter("POST /web/message-channels/ch-anna/messages"::equals).count() == 2, "the sends");
        synchronized (session.server.store()) {
            // Only the two sent texts from user-demo are counted, so earlier messages by the same
            // author do not change the count.
            assertEquals(2, session.server.store().messages.values().stream().filter(m -> "user-demo".equals(m.get("authorId"))
                && List.of("Count me in for lunch", "Shall I book a table for two?").contains(((Map<?, ?>) m.get("data")).get("message"))).count());
        }
        MessageActionsTest.pick(chat.get(), "Shall I book a table for two?", "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        session.server.postMessage("ch-anna", "user-anna", "Table for two booked");
        // Anna's message is posted at the server with no action on the screen, so it can reach the
        // list only by a live update.
        await(() -> inView(chat.get(), "Table for two booked"), "the pushed message in view");

        box.setText("See you at");
        Thread.sleep(400); // the draft is saved 100 ms after the last keystroke
        // A real wait, a 100 ms looper idle and another real wait give the delayed save time on
        // both the real clock and the looper's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(300);
        // Pausing, stopping and destroying the first screen means the draft can only come back
        // from what was stored, not from a live view.
        chat.pause().stop().destroy();
        EditText reopened = open(SingleChannelActivity.class, "ch-anna").get().findViewById(R.id.chat_box_message_view);
        await(() -> reopened.getText().toString().equals("See you at"), "the draft in the reopened chat");
    }

    /** A message that failed to send during maintenance is sent once the maintenance ends. */
    @Test
    public void aMessageSentDuringMaintenanceReachesTheServerWhenItEnds() throws Exception {
        ActivityController<SingleChannelActivity> chat = open(SingleChannelActivity.class, "ch-anna");
        await(() -> shown(chat.get()).contains("Lunch run tomorrow at 12?"), "the conversation");
        // The maintenance map is changed in place inside the store's config, so the server's next
        // answer reflects it.
        Map<String, Object> maintenance = (Map<String, Object>) session.server.store().config.get("maintenance");
        synchronized (session.server.store()) {
            maintenance.put("active", true);
        }
        ((EditText) chat.get().findViewById(R.id.chat_box_message_view)).setText("Hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chat.get().findViewById(R.id.chat_box_send_button).performClick();
        // Waiting for the request proves the send was tried while maintenance was on, before it is
        // switched off.
        await(() -> session.server.recentRequests().contains("POST /web/message-channels/ch-anna/messages"), "the send during maintenance");
        synchronized (session.server.store()) {
            // Maintenance is turned off with no action on the screen, so the message can reach the
            // store only by the app trying again on its own.
            maintenance.put("active", false);
        }
        await(() -> {
            synchronized (session.server.store()) {
                // The message is matched by author and text, so it counts whichever attempt stored
                // it.
                return session.server.store().messages.values().stream().anyMatch(m -> "user-demo".equals(m.get("authorId"))
                    && "Hello".equals(((Map<?, ?>) m.get("data")).get("message")));
            }
        }, "the message on the server after the maintenance");
    }

    @Test
    public void leavingAChatMarksItReadOnTheServer() throws Exception {
        // Before the chat opens, the store lists 2 unread messages for user-demo in the product
        // group.
        assertEquals(2L, ((Number) member("ch-product", "user-demo").get("unreadCount")).longValue());
        ActivityController<GroupChannelActivity> chat = open(GroupChannelActivity.class, "ch-product");
        // Any text in the list shows the conversation has loaded before the screen is paused.
        await(() -> !shown(chat.get()).isEmpty(), "the conversation");
        // Only pause is called, so the read mark must be sent without the screen being stopped or
        // destroyed.
        chat.pause();
        await(() -> ((Number) member("ch-product", "user-demo").get("unreadCount")).longValue() == 0, "the read mark");
    }
}
