/*
 * Runs two attachment flows against the signed-in session's server. The first picks a document in
 * a SingleChannelActivity, sends it, and checks the attachment and bytes the store kept. The
 * second taps a file message and checks the viewer intent and the downloaded cache file. chatBox
 * and row locate the targets in the view tree and the message list.
 * MessageChannelActivityTest.await blocks each step until its condition holds.
 */
package app.channel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import app.chat.attachments.ChatBoxView;
import app.db.migrations.ChannelMessage;
import app.sync.ModelSyncer;
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.koin.java.KoinJavaComponent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import stubserver.Store;
import testsupport.SignedInApp;

/** Attaching a file to a chat message; opening a message's file. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentsTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    /** The chat box under the view. */
    public static ChatBoxView chatBox(View v) {
        // Depth-first search that returns the first ChatBoxView in child order, or null if the
        // tree holds none.
        if (v instanceof ChatBoxView) return (ChatBoxView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ChatBoxView found = chatBox(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The attachments of the newest message the signed-in user wrote into the chat. */
    private List<?> ownAttachmentsIn(String channelId) {
        List<?> last = null;
        // Synchronizes on the store while iterating its messages, so other code that locks the
        // same store cannot change the map mid-loop.
        synchronized (session.server.store()) {
            for (Map<String, Object> m : session.server.store().messages.values()) {
                // Each match overwrites last, so the result is the matching message met last in
                // the map's iteration order. It is null when the user wrote nothing in the
                // channel.
                if (channelId.equals(m.get("channelId")) && "user-demo".equals(m.get("authorId"))) last = (List<?>) m.get("attachments");
            }
        }
        return last;
    }

    @Test
    public void aPickedDocumentIsSentWithTheMessage() throws Exception {
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/agenda.pdf");
        byte[] content = "%PDF-1.4 agenda".getBytes("UTF-8");
        // Robolectric's content resolver serves these bytes when the app opens the picked URI, so
        // no document provider is needed.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SingleChannelActivity.class).putExtra("channelId", "ch-anna");
        Activity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        // Lets queued work settle so the chat box is laid out before the view tree is searched.
        SignedInApp.idle();

        // Index 0 of the attach menu's sub-buttons is taken to be the document button. Reordering
        // the menu changes what this click does.
        chatBox(chat.getWindow().getDecorView()).getAttachMenu().getSubButtons().get(0).performClick(); // the document button
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the ACTION_GET_CONTENT request as a picker would, with RESULT_OK and the picked
        // URI as data.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The file goes to the temporary uploads endpoint before the message is sent. The send
        // button is then awaited until it is enabled.
        MessageChannelActivityTest.await(() -> session.server.recentRequests().contains("POST /web/uploads/temp"), "the upload");

        MessageChannelActivityTest.await(() -> chat.findViewById(R.id.chat_box_send_button).isEnabled(), "the send button");
        chat.findViewById(R.id.chat_box_send_button).performClick();
        MessageChannelActivityTest.await(() -> session.server.recentRequests().contains("POST /web/message-channels/ch-anna/messages"), "the send");
        List<?> attachments = ownAttachmentsIn("ch-anna");
        // The server stored exactly one attachment for the message, named agenda.pdf and typed as
        // a PDF.
        assertEquals(1, attachments.size());
        Map<?, ?> attachment = (Map<?, ?>) attachments.get(0);
        assertEquals("agenda.pdf", attachment.get("name"));
        assertEquals("application/pdf", attachment.get("contentType"));
        // Blobs are keyed by "att:" plus the attachment id, and the stored bytes must equal the
        // picked content exactly.
        Store.Blob stored = session.server.store().blobs.get("att:" + attachment.get("id"));
        assertArrayEquals(content, stored.data());
    }

    /** The row of the message with the named file, scrolled into view; null while the list holds none. */
    public static View row(RecyclerView list, String fileName) {
        // Items that are not ChannelMessage are skipped. A null item list yields null, so callers
        // can keep polling.
        List<?> items = ((MessageContactAdapter) list.getAdapter()).items();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i) instanceof ChannelMessage && fileName.equals(((ChannelMessage) items.get(i)).getAttachment().getName())) {
                // Scrolls and idles so the list lays out a holder at that position. An off-screen
                // row has no view holder, and the method would return null.
                list.scrollToPosition(i);
                SignedInApp.idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void aTappedFileIsDownloadedAndOpenedInAViewer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Loads the first page of ch-ben's messages before the screen opens, as the chat list does
        // on a tap.
        KoinJavaComponent.get(ModelSyncer.class).syncFirstPage("ch-ben"); // as a tap in the chat list does (Navigator.openChannel)
        Intent intent = new Intent(app, SingleChannelActivity.class).putExtra("channelId", "ch-ben");
        Activity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // Polls until the file's row is bound, because the messages arrive asynchronously.
        MessageChannelActivityTest.await(() -> row(list, "research-summary.pdf") != null, "the message with the file");

        row(list, "research-summary.pdf").performClick();
        // Peeks so the intent stays queued for getNextStartedActivity on the next line.
        MessageChannelActivityTest.await(() -> shadowOf(app).peekNextStartedActivity() != null, "the viewer");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer can read the content URI only because this read-grant flag is set.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // handed out by the app's FileProvider, whose "attachments" path is the cache folder of that name
        assertEquals("com.quaranix.zalando.engage.android.fileprovider", view.getData().getAuthority());
        // Joining the cache directory with the URI path finds the downloaded file. Its text must
        // match the server's file, which shows the download finished before the viewer started.
        File file = new File(app.getCacheDir(), view.getData().getPath());
        assertEquals("%PDF-1.4 stub research summary", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
