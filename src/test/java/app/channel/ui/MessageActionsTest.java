package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import java.time.Duration;
import java.util.Map;
import org.koin.java.KoinJavaComponent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.SignedInApp;

/** The options of a long-pressed message: copy its text, delete an own message. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    /** The row of the message list that shows the text; null while there is none. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Long-presses the message and picks the option of that title from the sheet it shows. The sheet
     * is built from the first transfer state that reaches it, the upload's or the download's (each is
     * read on its own thread), so a sheet built from the other one is closed and the press made again.
     */
    static void pick(FragmentActivity chat, String message, String option) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        MessageChannelActivityTest.await(() -> row(list, message) != null, "the message " + message);
        View item = null;
        for (int press = 0; press < 5 && item == null; press++) {
            if (sheet(chat) != null) {
                sheet(chat).dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            row(list, message).performLongClick();
            MessageChannelActivityTest.await(() -> sheet(chat) != null && sheet(chat).getView() != null, "the message's options");
            item = find(sheet(chat).getView(), option);
        }
        assertTrue(option + " is offered", item != null);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static DialogFragment sheet(FragmentActivity chat) {
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("MessageOptionsSheet");
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Waits for the workspace's features (voice messages, deleting messages), which the sign-in
     * fetches in the background.
     */
    static void fetchFeatures() throws InterruptedException {
        MessageChannelActivityTest.await(() -> SignedInApp.prefs().getRxPreferences().getBoolean("engage_delete_messages_enabled", false).get(), "the features");
    }

    @Test
    public void anOwnMessageIsCopiedAndDeletedFromItsOptions() throws Exception {
        fetchFeatures();
        Map<String, Object> own = session.server.postMessage("ch-anna", "user-demo", "The slides are in the shared folder."); // sent from another device
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SingleChannelActivity.class).putExtra("channelId", "ch-anna");
        FragmentActivity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();

        pick(chat, "The slides are in the shared folder.", "Copy");
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("The slides are in the shared folder.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(chat, "The slides are in the shared folder.", "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MessageChannelActivityTest.await(() -> deleted(own), "the deleted message at the server");
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        MessageChannelActivityTest.await(() -> row(list, "The slides are in the shared folder.") == null, "the message gone from the chat");
    }

    private boolean deleted(Map<String, Object> message) {
        synchronized (session.server.store()) {
            return Boolean.TRUE.equals(((Map<?, ?>) session.server.store().messages.get(message.get("id")).get("data")).get("deleted"));
        }
    }
}
