/*
 * Plays a voice message from its chat row: the chat's first page is synced through the injected
 * ModelSyncer, the single-chat screen is opened, and the row is found by file name. A tap on play
 * must download the attachment into the cache's attachments folder, hand that path to the media
 * player and start it. The downloaded bytes must equal the server's blob. When playback ends the
 * row shows play again, with zero progress and the duration as text.
 */
package com.quaranix.messenger.android.feature.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.channel.ui.ChatAttachmentsTest;
import app.channel.ui.MessageChannelActivityTest;
import app.chat.attachments.VoiceMessageView;
import app.sync.ModelSyncer;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.SignedInApp;

/** A voice message in a chat is played from its row, downloaded first. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlaybackTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void playDownloadsTheVoiceMessageAndPlaysItToTheEnd() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        KoinJavaComponent.get(ModelSyncer.class).syncFirstPage("ch-ben"); // as a tap in the chat list does
        Activity chat = Robolectric.buildActivity(SingleChannelActivity.class,
            new Intent(app, SingleChannelActivity.class).putExtra("channelId", "ch-ben")).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        MessageChannelActivityTest.await(() -> ChatAttachmentsTest.row(list, "voicemessage-ben.m4a") != null, "the voice message");
        VoiceMessageView row = (VoiceMessageView) ChatAttachmentsTest.row(list, "voicemessage-ben.m4a");
        assertTrue(row.getPlayButton().isShown());
        // The recording the test runtime plays lasts 2.5 s, whatever file it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));

        row.getPlayButton().performClick();
        MessageChannelActivityTest.await(() -> row.getPauseButton().isShown(), "the playback");
        assertTrue(row.getMediaPlayer().isPlaying());
        // Filtering on .m4a and requiring exactly one file means no download or a second one fails
        // here.
        File[] downloaded = new File(app.getCacheDir(), "attachments").listFiles((dir, name) -> name.endsWith(".m4a"));
        assertEquals(1, downloaded.length);
        // Comparing DataSource values shows the player was given the downloaded file's path, not a
        // remote source.
        assertEquals(DataSource.toDataSource(downloaded[0].getPath()), shadowOf(row.getMediaPlayer()).getDataSource());
        // The server blob is matched by its name, and findFirst().get() fails the test if the
        // store has none.
        byte[] atServer = session.server.store().blobs.values().stream()
            .filter(b -> "voicemessage-ben.m4a".equals(b.name())).findFirst().get().data();
        assertArrayEquals(atServer, Files.readAllBytes(downloaded[0].toPath()));

        // The shadow player finishes at the 2500 ms set above, after which the row returns to its
        // play button.
        MessageChannelActivityTest.await(() -> row.getPlayButton().isShown(), "the end of the playback");
        assertEquals(View.GONE, row.getPauseButton().getVisibility());
        assertEquals(0, row.getAudioProgress().getProgress());
        // 2500 ms shows as 00:02, so the shown duration drops the leftover half second.
        assertEquals("00:02", row.getMessageData().getText().toString());
    }
}
