/*
 * Opens the chat screen for channel ch-anna in the signed-in app and picks an image and a text
 * file through the attach menu. It checks that the upload strip shows an image preview for one and
 * a file row for the other. It then sends them, looks up the id the server stored for the image,
 * and waits for the app to ask for that attachment's preview status. picked makes each URI
 * readable through the content resolver, and strip scrolls row by row because only rows in view
 * have view holders.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.channel.ui.ChatAttachmentsTest;
import app.channel.ui.MessageChannelActivityTest;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import testsupport.SignedInApp;

/** Preview status of attachments: the workspace's preview capabilities and the status of sent files. */
@RunWith(RobolectricTestRunner.class)
public class PreviewManagerTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    private static Uri picked(ContentResolver resolver, String name) {
        // The name is the last path segment of the URI, and the stream holds the bytes of "content
        // of " followed by that name.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(("content of " + name).getBytes()));
        return uri;
    }

    /** The view of that id in a row of the upload strip, each row scrolled into view in turn; null where no row has one. */
    private static View strip(Activity chat, int viewId) {
        RecyclerView strip = chat.findViewById(R.id.channel_activity_attachment_uploads_recycler_view);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling lets the RecyclerView bind row i; a row that is still
            // unbound has no holder and is skipped.
            strip.scrollToPosition(i);
            SignedInApp.idle();
            RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(i);
            View found = row == null ? null : row.itemView.findViewById(viewId);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aPickedImageIsPreviewedAsTheWorkspaceOffersAndItsSentFileIsAskedForItsPreviewStatus() throws Exception {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri image = picked(resolver, "whiteboard.png");
        Uri notes = picked(resolver, "notes.txt");
        Activity chat = Robolectric.buildActivity(SingleChannelActivity.class,
            new Intent(ApplicationProvider.getApplicationContext(), SingleChannelActivity.class).putExtra("channelId", "ch-anna"))
            .setup().get();
        SignedInApp.idle();
        ShadowActivity shadow = shadowOf(chat);
        // Starts the picker for a result, which the shadow records and the next line takes.
        ChatAttachmentsTest.chatBox(chat.getWindow().getDecorView()).getAttachMenu().getSubButtons().get(0).performClick(); // the document button
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Both files go back in one ClipData: the first item comes from newUri and the second is
        // added to it.
        ClipData both = ClipData.newUri(resolver, "files", image);
        both.addItem(new ClipData.Item(notes));
        Intent picks = new Intent();
        picks.setClipData(both);
        // receiveResult delivers RESULT_OK with both picks to the activity, as if the picker had
        // finished.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, picks);

        // image/png has an image preview in the workspace's capabilities, text/plain none
        MessageChannelActivityTest.await(() -> strip(chat, R.id.imageUploadImageView) != null, "the previewed image");
        MessageChannelActivityTest.await(() -> strip(chat, R.id.fileUploadFileNameTextView) != null, "the file row");
        // The text file's row shows its file name.
        assertEquals("notes.txt", ((TextView) strip(chat, R.id.fileUploadFileNameTextView)).getText().toString());

        // Clicks send only once the button is enabled.
        MessageChannelActivityTest.await(() -> chat.findViewById(R.id.chat_box_send_button).isEnabled(), "the send button");
        chat.findViewById(R.id.chat_box_send_button).performClick();
        MessageChannelActivityTest.await(() -> session.server.recentRequests().contains("POST /web/message-channels/ch-anna/messages"), "the send");
        String imageId = null;
        synchronized (session.server.store()) {
            // Scans the attachments of every stored message, while holding the store's monitor,
            // for the one named whiteboard.png; String.valueOf turns its id into text whatever its
            // type.
            for (Map<String, Object> m : session.server.store().messages.values()) {
                for (Object a : (List<?>) m.get("attachments")) {
                    if ("whiteboard.png".equals(((Map<?, ?>) a).get("name"))) imageId = String.valueOf(((Map<?, ?>) a).get("id"));
                }
            }
        }
        assertNotNull(imageId);
        // The path ends in the image's id, so it matches only the preview-status request for this
        // attachment.
        String asked = "GET /web/message-channels/ch-anna/attachments/" + imageId + "/preview-status";
        MessageChannelActivityTest.await(() -> session.server.recentRequests().contains(asked), "the preview status of the sent image");
    }
}
