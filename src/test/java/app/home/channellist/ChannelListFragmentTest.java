/*
 * These tests check the chats tab and its selection menu. Each test starts a signed-in session,
 * then adds HomeChannelListFragment to a bare activity and polls the main looper until the list
 * holds four chats. The first test pulls the list down to refresh, plays the end of the spinner,
 * reads the row names in order and taps the top row to start a chat. The second test long-presses
 * rows to start selection mode and mutes and unmutes chats from the action menu. It reads the
 * result straight from the server's member records.
 */
package app.home.channellist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter;
import com.quaranix.messenger.android.feature.home.channels.HomeChannelListFragment;
import com.quaranix.zalando.engage.android.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** The chats tab: the signed-in user's chats, newest first, and a tap opens one; selecting chats to mute them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {
    /**
     * Set by chatsTab and stopped after each test.
     */
    private StubServer server;

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    /**
     * Both fields are set by chatsTab. The tests use them for the action mode and for views
     * outside the list.
     */
    private HomeChannelListFragment tab;
    private AppCompatActivity host;

    /** Signs in and shows the chats tab's fragment, added to its host as HomeActivity adds its tabs. */
    private RecyclerView chatsTab() throws Exception {
        // Rows arrive from the server on other threads. The loop therefore advances the main
        // looper's clock and also sleeps in real time, for up to 20 seconds, until four rows are
        // present.
        server = SignedInApp.start();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new HomeChannelListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.findViewById(R.id.channels_fragment_recycler_view);
        long end = System.currentTimeMillis() + 20_000;
        while (list.getAdapter().getItemCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Ten rounds of 100 ms of looper time plus 30 ms of real time give the off-thread diff
        // about a second to post its result.
        for (int i = 0; i < 10; i++) { // the list's diff runs off the main thread: let the rows settle
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        return list;
    }

    @Test
    public void theChatsTabListsTheActiveChatsAndATapOpensOne() throws Exception {
        RecyclerView list = chatsTab();
        assertEquals(4, list.getAdapter().getItemCount()); // Project Phoenix, which the user left, is not among them

        // a pull on the list reloads the chats from the server
        SwipeRefreshLayout pull = host.findViewById(R.id.channelSwipeRefreshLayout);
        // The pull is dispatched to the list's parent, so that parent must be this refresh layout
        // and must be laid out with a height.
        assertTrue(pull.getHeight() > 0 && list.getParent() == pull);
        pullDown(list);
        assertTrue(pull.isRefreshing()); // the pull let the spinner go
        // The pull's spinner animation tells the layout's refresh listener when it ends; Robolectric
        // does not draw it, so its end is played here.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        // The field is private, so reflection is needed to reach the listener and call its end by
        // hand.
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(pull)).onAnimationEnd(null);
        // This request asks for page 0, with inactive chats included, ordered by most recently
        // updated.
        SignedInApp.await(host, () -> server.recentRequests().contains("GET /web/message-channels?_page=0&includeInactiveChannels=true&_orderBy=-updated"), "the refresh");
        SignedInApp.await(host, () -> !pull.isRefreshing(), "the refresh's end");
        // After the refresh the list stays visible and the empty-chats view stays hidden.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.channels_fragment_empty_channels_view).getVisibility());
        List<String> names = new ArrayList<>();
        // Each position is scrolled to and the looper is idled so that its view holder is bound
        // before its name is read.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.channel_item_name)).getText().toString());
        }
        // The names come out newest first, which is the order the refresh request asked for.
        assertEquals(List.of("Anna Berg", "Product Team", "Ben Okafor", "Lunch crew"), names);
        assertFalse(names.contains("Project Phoenix"));

        // The row is scrolled back into view so that position 0 has a bound holder to click.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is recorded on the application's shadow and read from there.
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(SingleChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch-anna", opened.getStringExtra("channelId"));
        assertTrue(server.recentRequests().stream().anyMatch(r -> r.startsWith("GET /web/message-channels?")));
    }

    /** A finger drawn down the list from its top, as a user pulls to refresh. */
    private static void pullDown(RecyclerView list) {
        // The finger goes down 20 px from the list's top at its horizontal middle. It then moves
        // 30 px every 16 ms for 12 steps, to y = 20 + 360 = 380, and lifts 208 ms after it went
        // down.
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        View target = (View) list.getParent();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 12; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 30, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 13 * 16, MotionEvent.ACTION_UP, x, 20 + 12 * 30, 0));
        // A second of looper time lets the layout settle its spinner after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the item view at a position. It scrolls there and idles first, because a position
     * off screen has no view holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A touch on the row, held for a second when [longPress]. */
    private static void press(RecyclerView list, int position, boolean longPress) {
        // The touch lands at the centre of the row, in the list's coordinates, since the events
        // are dispatched to the list.
        View item = row(list, position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A hold of 1000 ms is past the platform's long-press timeout, while 50 ms stays a plain
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        // The up event is stamped with the current uptime, after the looper time just advanced.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressedChatIsMutedFromTheSelectionMenuAndTwoMutedChatsAreUnmuted() throws Exception {
        RecyclerView list = chatsTab();
        // The long press on the top chat (Anna) starts selection and the action mode whose menu is
        // read below.
        press(list, 0, true);

        Menu actions = tab.getActionMode().getMenu();
        assertTrue(actions.findItem(R.id.channelActionMute).isVisible());
        assertFalse(actions.findItem(R.id.channelActionPin).isVisible()); // pinning is for the allowed hosts only
        actions.performIdentifierAction(R.id.channelActionMute, 0);
        // Muting goes to the server from outside the main thread, so the store is polled in real
        // time for up to 20 seconds.
        long end = System.currentTimeMillis() + 20_000;
        while (!muted("ch-anna") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(muted("ch-anna"));
        // Only the selected chat changes; Ben's chat stays unmuted.
        assertFalse(muted("ch-ben"));

        // Anna's chat and the lunch crew's (muted from the start) are both muted: the menu offers Unmute
        SignedInApp.await(host, () -> row(list, 0).findViewById(R.id.channel_item_muted).getVisibility() == View.VISIBLE, "Anna's chat shown muted");
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.channel_item_muted).getVisibility());
        // The long press on row 0 opens a new selection. The short tap on row 3 then adds the
        // lunch crew's chat, because a tap while selecting only toggles the row.
        press(list, 0, true);
        press(list, 3, false);
        actions = tab.getActionMode().getMenu();
        assertEquals(2, ((ChannelsAdapter) list.getAdapter()).getSelectionTracker().getSelection().size());
        assertTrue(actions.findItem(R.id.channelActionUnmute).isVisible());
        assertFalse(actions.findItem(R.id.channelActionMute).isVisible());
        actions.performIdentifierAction(R.id.channelActionUnmute, 0);
        end = System.currentTimeMillis() + 20_000;
        // The wait continues until the server has cleared both flags, or until 20 seconds pass.
        while ((muted("ch-anna") || muted("ch-lunch")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(muted("ch-anna"));
        assertFalse(muted("ch-lunch"));
    }

    /**
     * Reads the signed-in user's member record in the chat under the store's lock. Any value other
     * than Boolean.TRUE, including a missing one, counts as not muted.
     */
    private boolean muted(String channelId) {
        synchronized (server.store()) {
            Map<String, Object> chat = server.store().channels.get(channelId);
            return Boolean.TRUE.equals(server.store().member(chat, "user-demo").get("muted"));
        }
    }
}
