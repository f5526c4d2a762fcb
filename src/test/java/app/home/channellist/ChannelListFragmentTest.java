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
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.feature.home.channels.HomeChannelListFragment;
import com.quaranix.zalando.engage.android.R;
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

/** The chats tab (C1): the signed-in user's chats, newest first, and a tap opens one; selecting chats to mute them (C2). */
@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {
    private StubServer server;

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    private HomeChannelListFragment tab;

    /** Signs in and shows the chats tab's fragment, added to its host as HomeActivity adds its tabs. */
    private RecyclerView chatsTab() throws Exception {
        server = SignedInApp.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new HomeChannelListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.findViewById(R.id.channels_fragment_recycler_view);
        long end = System.currentTimeMillis() + 20_000;
        while (list.getAdapter().getItemCount() < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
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
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.channel_item_name)).getText().toString());
        }
        assertEquals(List.of("Anna Berg", "Product Team", "Ben Okafor", "Lunch crew"), names);
        assertFalse(names.contains("Project Phoenix"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(SingleChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ch-anna", opened.getStringExtra("channelId"));
        assertTrue(server.recentRequests().stream().anyMatch(r -> r.startsWith("GET /web/message-channels?")));
    }

    @Test
    public void aLongPressedChatIsMutedFromTheSelectionMenu() throws Exception {
        RecyclerView list = chatsTab();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View anna = list.findViewHolderForAdapterPosition(0).itemView;
        float x = anna.getLeft() + anna.getWidth() / 2f;
        float y = anna.getTop() + anna.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Menu actions = tab.getActionMode().getMenu();
        assertTrue(actions.findItem(R.id.channelActionMute).isVisible());
        assertFalse(actions.findItem(R.id.channelActionPin).isVisible()); // pinning is for the allowed hosts only
        actions.performIdentifierAction(R.id.channelActionMute, 0);
        long end = System.currentTimeMillis() + 20_000;
        while (!muted("ch-anna") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(muted("ch-anna"));
        assertFalse(muted("ch-ben"));
    }

    private boolean muted(String channelId) {
        synchronized (server.store()) {
            Map<String, Object> chat = server.store().channels.get(channelId);
            return Boolean.TRUE.equals(server.store().member(chat, "user-demo").get("muted"));
        }
    }
}
