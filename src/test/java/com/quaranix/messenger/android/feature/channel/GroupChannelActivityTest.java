/*
 * Tests the group chat's options menu against a server that the test starts and stop() ends after
 * it. Mute is offered first. Clicking it shows the muted toast and sets the member's muted flag in
 * the server store, after which the prepared menu offers Unmute instead, and Unmute reverses both.
 * menu builds a fresh MenuBuilder and runs the activity's create and prepare callbacks on it, so
 * each offered call reflects the chat's state at that moment.
 */
package com.quaranix.messenger.android.feature.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.test.core.app.ApplicationProvider;
import app.channel.ui.ChannelMenuAction;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import testsupport.SignedInApp;

/** The group chat menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupChannelActivityTest {
    private StubServer server;

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    private boolean muted() {
        // Reads under the store object's monitor; any muted value other than Boolean.TRUE,
        // including a missing one, counts as not muted.
        synchronized (server.store()) {
            Map<String, Object> chat = server.store().channels.get("ch-product");
            return Boolean.TRUE.equals(server.store().member(chat, "user-demo").get("muted"));
        }
    }

    /** The group menu as the toolbar shows it now: built and prepared by the activity. */
    private static Menu menu(GroupChannelActivity chat) {
        Menu menu = new MenuBuilder(chat);
        chat.onCreateOptionsMenu(menu);
        chat.onPrepareOptionsMenu(menu);
        return menu;
    }

    private static boolean offered(GroupChannelActivity chat, ChannelMenuAction action) {
        // An action counts as offered only if the item is in the prepared menu and visible, looked
        // up by the int that ChannelMenuAction maps it to.
        return menu(chat).findItem(ChannelMenuAction.Companion.toInt(action)).isVisible();
    }

    /**
     * Polls for up to 20 s, advancing the main looper 100 ms per pass and sleeping 20 ms so work
     * on other threads can progress. If the text never appears, the final assertEquals reports the
     * last toast shown.
     */
    private static void awaitToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteFromTheGroupMenuMutesTheChatOnTheServerAndUnmuteUnmutesIt() throws Exception {
        server = SignedInApp.start();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupChannelActivity.class)
            .putExtra("channelId", "ch-product");
        GroupChannelActivity chat = Robolectric.buildActivity(GroupChannelActivity.class, intent).setup().get();
        // One second of looper time lets the chat load before the menu is first prepared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(offered(chat, ChannelMenuAction.MUTE_CHANNEL));
        assertTrue(shadowOf(chat).clickMenuItem(ChannelMenuAction.Companion.toInt(ChannelMenuAction.MUTE_CHANNEL)));
        awaitToast(chat.getString(R.string.messaging_channel_muted));
        // The toast shows the screen reacted; the store check shows the server recorded the
        // change.
        assertTrue(muted());
        // the menu follows the chat: now it offers Unmute, and Unmute unmutes
        assertTrue(offered(chat, ChannelMenuAction.UNMUTE_CHANNEL));
        assertFalse(offered(chat, ChannelMenuAction.MUTE_CHANNEL));
        assertTrue(shadowOf(chat).clickMenuItem(ChannelMenuAction.Companion.toInt(ChannelMenuAction.UNMUTE_CHANNEL)));
        awaitToast(chat.getString(R.string.messaging_channel_unmuted));
        assertFalse(muted());
        assertTrue(offered(chat, ChannelMenuAction.MUTE_CHANNEL));
        assertFalse(offered(chat, ChannelMenuAction.UNMUTE_CHANNEL));
    }
}
