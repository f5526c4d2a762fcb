/*
 * Tests the long-press options on a message with a file in the ch-ben chat: downloading the file
 * into the cache's attachments folder, sharing the downloaded copy through a chooser, and
 * cancelling a running download. openChat syncs the chat's first page and waits for the file's
 * row. Each test then drives the options through MessageActionsTest.pick and polls with
 * MessageChannelActivityTest.await. downloaded lists the folder the download lands in. downloadIs
 * asks Fetch for the state of its download and keeps the last answer in status.
 */
package app.channel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.sync.FileTransferManager;
import app.sync.ModelSyncer;
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.zalando.engage.android.R;
import com.tonyodev.fetch2.Status;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;
import testsupport.SignedInApp;

/**
 * The file options of a long-pressed message with a file another member sent: Download,
 * then Share; Cancel download while the download runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFileOptionsTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    /**
     * pick finds the row by this exact text, which is the file name and the message text joined by
     * a newline.
     */
    private static final String MESSAGE = "research-summary.pdf\nThe research summary is ready.";

    private final Application app = ApplicationProvider.getApplicationContext();

    /** Ben's chat, open on the message with his file. */
    private FragmentActivity openChat() throws InterruptedException {
        KoinJavaComponent.get(ModelSyncer.class).syncFirstPage("ch-ben"); // as a tap in the chat list does
        Intent intent = new Intent(app, SingleChannelActivity.class).putExtra("channelId", "ch-ben");
        FragmentActivity chat = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // Only the file name is matched here, so the wait ends as soon as the file's row is in the
        // list.
        MessageChannelActivityTest.await(() -> ChatAttachmentsTest.row(list, "research-summary.pdf") != null, "the message with the file");
        return chat;
    }

    /** The downloaded files of the chats. */
    private File[] downloaded() {
        File[] files = new File(app.getCacheDir(), "attachments").listFiles();
        // listFiles returns null when the folder is missing or cannot be read. An empty array
        // takes its place, so callers can check the length and index 0 directly.
        return files == null ? new File[0] : files;
    }

    @Test
    public void aReceivedFileIsDownloadedFromItsOptions() throws Exception {
        FragmentActivity chat = openChat();

        MessageActionsTest.pick(chat, MESSAGE, "Download");
        // The wait needs both a single file and a length of 30 bytes, so a file still being
        // written does not end it. 30 is the byte length of the text checked on the next line.
        MessageChannelActivityTest.await(() -> downloaded().length == 1 && downloaded()[0].length() == 30, "the downloaded file");
        assertEquals("%PDF-1.4 stub research summary", new String(Files.readAllBytes(downloaded()[0].toPath()), StandardCharsets.UTF_8));
        // The download must not open a viewer or any other activity.
        assertNull("nothing else is started", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadedFileIsSharedFromItsOptions() throws Exception {
        FragmentActivity chat = openChat();
        MessageActionsTest.pick(chat, MESSAGE, "Download");
        MessageChannelActivityTest.await(() -> downloaded().length == 1 && downloaded()[0].length() == 30, "the downloaded file");

        MessageActionsTest.pick(chat, MESSAGE, "Share");
        // peek leaves the intent in place so that the next line can take it.
        MessageChannelActivityTest.await(() -> shadowOf(app).peekNextStartedActivity() != null, "the share chooser");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The read grant lets the app picked in the chooser open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quaranix.zalando.engage.android.fileprovider", stream.getAuthority());
        // The URI's path, resolved against the cache folder, must name the downloaded file itself.
        assertEquals(downloaded()[0], new File(app.getCacheDir(), stream.getPath()));
    }

    /** The status Fetch last reported for the app's one download. */
    private final AtomicReference<Status> status = new AtomicReference<>();

    /** Asks Fetch again (it answers on the main thread) and tells whether its last answer was one of [wanted]. */
    private boolean downloadIs(Status... wanted) {
        // The answer comes through a callback, so this call may not update status before the next
        // line reads it; a later poll by await picks the answer up. An empty list is stored as
        // null, which matches none of the wanted states.
        KoinJavaComponent.get(FileTransferManager.class).getFetch().getDownloads(list -> status.set(list.isEmpty() ? null : list.get(0).getStatus()));
        return Arrays.asList(wanted).contains(status.get());
    }

    @Test
    public void aRunningDownloadIsCancelledFromItsOptions() throws Exception {
        FragmentActivity chat = openChat();
        // The lock is held until the cancel is seen. Meanwhile await still idles the looper and
        // sleeps, so the screen keeps running.
        synchronized (session.server.store()) { // the stand-in answers no call meanwhile: the download runs on
            MessageActionsTest.pick(chat, MESSAGE, "Download");
            // QUEUED counts as well as DOWNLOADING, since the download may not have started yet
            // when it is polled.
            MessageChannelActivityTest.await(() -> downloadIs(Status.DOWNLOADING, Status.QUEUED), "the running download");

            MessageActionsTest.pick(chat, MESSAGE, "Cancel download");
            MessageChannelActivityTest.await(() -> downloadIs(Status.CANCELLED), "the cancelled download");
        }
        // The cancelled download leaves no file in the attachments folder.
        assertEquals(0, downloaded().length);
        RecyclerView list = chat.findViewById(R.id.message_list_view);
        // The row is long-pressed directly instead of through pick, because pick would click an
        // option and this step only reads what the sheet offers.
        ChatAttachmentsTest.row(list, "research-summary.pdf").performLongClick();
        MessageChannelActivityTest.await(() -> MessageActionsTest.sheet(chat) != null && MessageActionsTest.sheet(chat).getView() != null, "the message's options");
        // The sheet must offer exactly one option, Download, once the download is cancelled.
        assertEquals("[Download]", Screens.texts(MessageActionsTest.sheet(chat).getView()).toString());
    }
}
