/*
 * Tests cancelling a file upload from the message options while the file is still being read. The
 * test registers a content URI whose stream blocks on a latch, feeds it back as the result of the
 * attach menu's document picker, and sends a text with it. It then picks Cancel upload on that
 * message. All checks run while the stream is still held, and the finally block releases the latch
 * so the blocked reader can finish.
 */
package app.channel.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import app.sync.FileUploader;
import app.sync.UploadJob;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/**
 * The upload options of a long-pressed own message whose file is still on its way to the
 * server (Cancel upload).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageUploadOptionsTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    /** A picked file whose content provider answers only once [release] is counted down: its upload runs until then. */
    private static InputStream held(byte[] content, CountDownLatch release) {
        ByteArrayInputStream bytes = new ByteArrayInputStream(content);
        // Only the single-byte read is overridden. InputStream's bulk reads call it once per byte,
        // so every read waits on the latch; once released, the reads return the content and then
        // -1.
        return new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // An interrupt during the wait becomes an IOException, so the reader sees a
                    // failed read.
                    throw new IOException(e);
                }
                return bytes.read();
            }
        };
    }

    @Test
    public void aRunningUploadIsCancelledFromTheMessageOptions() throws Exception {
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/agenda.pdf");
        CountDownLatch release = new CountDownLatch(1);
        // The shadow resolver answers any open of this URI with the held stream.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(picked, held("%PDF-1.4 agenda".getBytes("UTF-8"), release));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SingleChannelActivity.class).putExtra("channelId", "ch-anna");
        FragmentActivity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        FileUploader uploader = KoinJavaComponent.get(FileUploader.class);
        try {
            ChatAttachmentsTest.chatBox(chat.getWindow().getDecorView()).getAttachMenu().getSubButtons().get(0).performClick(); // the document button
            // The picker never runs: its start request is taken from the shadow and answered at
            // once with RESULT_OK and the picked URI as data.
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
            ((EditText) chat.findViewById(R.id.chat_box_message_view)).setText("The agenda for Monday");
            MessageChannelActivityTest.await(() -> chat.findViewById(R.id.chat_box_send_button).isEnabled(), "the send button");
            chat.findViewById(R.id.chat_box_send_button).performClick(); // sent while the file still uploads
            // A job in the uploader's map shows that the send started an upload, which now waits
            // on the latch.
            MessageChannelActivityTest.await(() -> !uploader.getUploadJobs().isEmpty(), "the upload started");

            MessageActionsTest.pick(chat, "The agenda for Monday", "Cancel upload");
            // This test starts only one upload, so the first job among the map's values is the one
            // that was cancelled.
            MessageChannelActivityTest.await(() -> !uploader.getUploadJobs().isEmpty()
                && new ArrayList<UploadJob>(uploader.getUploadJobs().values()).get(0).getJob().isCancelled(), "the upload cancelled");
            // Checked while the file is held: once it is let go, the upload queue may start the
            // still waiting upload again from an older list of the stored uploads.
            assertFalse("the file reached the server", session.server.recentRequests().contains("POST /web/uploads/temp"));
            assertFalse("the message was sent without its file", session.server.recentRequests().contains("POST /web/message-channels/ch-anna/messages"));
            // The message row still shows in the list after the cancel.
            assertNotNull(MessageActionsTest.row(chat.findViewById(R.id.message_list_view), "The agenda for Monday"));
        } finally {
            // Releasing the latch in finally ends the read that is blocked in read(), even when an
            // assertion has failed.
            release.countDown();
        }
    }
}
