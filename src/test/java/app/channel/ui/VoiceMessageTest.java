/*
 * Tests recording a voice message in the chat box and sending it. The test waits for the fetched
 * workspace features, grants the record permission and opens the ch-anna chat. It then collects
 * the views that have the record button's id, starts a recording and writes a few bytes into the
 * recorder's output file. After the send it looks in the server's store for an own message in
 * ch-anna that has an attachment, and checks that the chat box is idle again.
 */
package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;
import testsupport.SignedInApp;

/** A voice message is recorded in the chat box and sent with an own message. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The chat box's record button and, after it, the button that sends the recording. */
    private static List<View> recordButtons(View v, List<View> out) {
        // Views are matched by id in depth-first order, so every view with the record button's id
        // is collected. The test takes the first one as record and the second as send.
        if (v.getId() == R.id.chat_box_record_button) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) recordButtons(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aRecordedVoiceMessageIsSentToTheChat() throws Exception {
        MessageActionsTest.fetchFeatures();
        // The permission is granted on the application's shadow before the screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, SingleChannelActivity.class).putExtra("channelId", "ch-anna");
        SingleChannelActivity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        List<View> buttons = recordButtons(chat.getWindow().getDecorView(), new ArrayList<>());
        View record = buttons.get(0);
        View send = buttons.get(1);
        // isShown needs the view and all its parents to be visible, so this waits until the record
        // button actually shows, not just until it exists.
        MessageChannelActivityTest.await(() -> MessageChannelActivityTest.texts(chat.findViewById(R.id.message_list_view)).contains("Lunch run tomorrow at 12?") && record.isShown(), "the record button");

        record.performClick();
        // The send view being shown marks that the chat box has switched to recording.
        MessageChannelActivityTest.await(() -> shadowOf(chat.getMediaRecorder()).getState() == ShadowMediaRecorder.STATE_RECORDING && send.isShown(), "the recording");
        // The recorder of the test runtime writes no sound: the recording's file gets some bytes here.
        Files.write(new File(shadowOf(chat.getMediaRecorder()).getOutputPath()).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        send.performClick();

        MessageChannelActivityTest.await(() -> voiceMessage() != null, "the voice message at the server");
        // Only the content type of the first attachment is checked.
        Map<?, ?> attachment = (Map<?, ?>) ((List<?>) voiceMessage().get("attachments")).get(0);
        assertEquals("audio/mp4", attachment.get("contentType"));
        // Once the message is sent, record shows again and send is hidden.
        MessageChannelActivityTest.await(() -> record.isShown() && !send.isShown(), "the chat box back to idle");
    }

    private Map<?, ?> voiceMessage() {
        synchronized (session.server.store()) {
            // Returns the first own message in ch-anna that has any attachment, in the store's
            // order, or null while there is none; the await polls for that null.
            return session.server.store().messages.values().stream()
                .filter(m -> "user-demo".equals(m.get("authorId")) && "ch-anna".equals(m.get("channelId")))
                .filter(m -> !((List<?>) m.get("attachments")).isEmpty())
                .findFirst().orElse(null);
        }
    }
}
