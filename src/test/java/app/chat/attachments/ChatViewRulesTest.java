/*
 * Checks two chat-screen view rules on plain activities, with no session. A DebouncedClickListener
 * with a 1000 ms window passes the first tap and drops one made right after it. It passes taps
 * again once the main looper clock has moved on by the window. An AttachmentInfoView reused for
 * another file hides its view button whenever a progress or queued state follows a completed one,
 * and shows the progress bar at the given percentage.
 */
package app.chat.attachments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import app.sync.FileTransferManager.TransferState;
import com.quaranix.messenger.android.views.AttachmentInfoView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Chat screen view rules: taps on send and message actions are debounced; a file's controls follow its download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatViewRulesTest {

    @Test
    public void aSecondTapWithinTheWindowIsDroppedAndTapsWorkAgainAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        activity.setContentView(button);
        int[] clicks = {0};
        // The one-element array lets the lambda count clicks, since a captured local must be
        // effectively final.
        DebouncedClickListener listener = new DebouncedClickListener(v -> clicks[0]++, 1000L);

        listener.onClick(button);
        listener.onClick(button);
        assertEquals(1, clicks[0]);
        // Moves Robolectric's paused main-looper clock forward by exactly the window; the third
        // tap counting shows the window is over after 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        listener.onClick(button);
        assertEquals(2, clicks[0]);
    }

    /** A file row shown again for another file (a recycled row): the other file's download shows only its progress. */
    @Test
    public void aRecycledFileRowShowsOnlyTheProgressOfTheNextDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentInfoView info = new AttachmentInfoView(activity, null);
        activity.setContentView(info);
        // Starts from a completed file so the button is visible, like a row last bound to a
        // finished download.
        info.setFileTransferStatus(TransferState.Completed.INSTANCE);
        assertEquals(View.VISIBLE, info.getBinding().viewAttachmentButton.getVisibility());

        // A progress of 40 must both hide the button and set the bar to 40.
        info.setFileTransferStatus(new TransferState.Progress(40));
        assertEquals(View.GONE, info.getBinding().viewAttachmentButton.getVisibility());
        assertEquals(View.VISIBLE, info.getBinding().downloadProgress.getVisibility());
        assertEquals(40, info.getBinding().downloadProgress.getProgress());
        info.setFileTransferStatus(TransferState.Completed.INSTANCE);
        // Completed then Queued: the queued state has to hide the button that the completed state
        // just showed.
        info.setFileTransferStatus(TransferState.Queued.INSTANCE);
        assertEquals(View.GONE, info.getBinding().viewAttachmentButton.getVisibility());
    }
}
