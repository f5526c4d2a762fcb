package com.quaranix.messenger.android.feature.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** The group chat menu (C10). */
@RunWith(RobolectricTestRunner.class)
public class GroupChannelActivityTest {
    private StubServer server;

    @After
    public void stop() {
        SignedInApp.stop(server);
    }

    private boolean muted() {
        synchronized (server.store()) {
            Map<String, Object> chat = server.store().channels.get("ch-product");
            return Boolean.TRUE.equals(server.store().member(chat, "user-demo").get("muted"));
        }
    }

    @Test
    public void muteFromTheGroupMenuMutesTheChatOnTheServer() throws Exception {
        server = SignedInApp.start();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), GroupChannelActivity.class)
            .putExtra("channelId", "ch-product");
        GroupChannelActivity chat = Robolectric.buildActivity(GroupChannelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(shadowOf(chat).clickMenuItem(ChannelMenuAction.Companion.toInt(ChannelMenuAction.MUTE_CHANNEL)));
        long end = System.currentTimeMillis() + 20_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(muted());
        assertEquals(chat.getString(R.string.messaging_channel_muted), ShadowToast.getTextOfLatestToast());
    }
}
