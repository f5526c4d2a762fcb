/*
 * Sends share intents the way Android delivers them, resolving each one through the app's intent
 * filters to ShareReceiverActivity. The test then picks a chat row and checks the channelId of the
 * chat intent that was started. It also checks what was stored for that chat: the text draft
 * through ChannelSyncRepository, and the queued files through a direct query on the app database.
 * The tall screen qualifier gives the channel list room for more bound rows. One case checks that
 * several texts without files are refused with a toast.
 */
package com.quaranix.messenger.android.feature.sharereceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import app.contact.sync.ChannelSyncRepository;
import app.feed.model.ChannelDraft;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.koin.java.KoinJavaComponent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;
import testsupport.SignedInApp;

/** What another app shares (text, files) goes to the chat the user picks, and that chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShareReceiverActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void sharedTextBecomesTheDraftOfThePickedChat() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/agenda");
        // resolved adds the explicit target only after checking that the manifest routes this
        // share to ShareReceiverActivity.
        ShareReceiverActivity screen = Robolectric.buildActivity(ShareReceiverActivity.class, resolved(share)).setup().get();
        RecyclerView list = screen.findViewById(R.id.channels_fragment_recycler_view);
        // The channel list loads asynchronously, so the named row is awaited before it is clicked.
        SignedInApp.await(screen, () -> row(list, "Ben Okafor") != null, "the chats to share with");
        row(list, "Ben Okafor").performClick();

        // peekNextStartedActivity leaves the intent in place; the next line removes it with
        // getNextStartedActivity.
        SignedInApp.await(screen, () -> shadowOf(screen).peekNextStartedActivity() != null, "the chat opened");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("ch-ben", opened.getStringExtra("channelId"));
        // blockingFirst blocks until the draft stream emits and then takes its first value.
        ChannelDraft draft = KoinJavaComponent.get(ChannelSyncRepository.class).getDraft("ch-ben").blockingFirst();
        assertEquals("https://example.org/agenda", draft.getDraft());
    }

    @Test
    public void sharedTextReachesThePickedChatAfterTheUserSwitchedAppsAndCameBack() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/agenda");
        ActivityController<ShareReceiverActivity> controller = Robolectric.buildActivity(ShareReceiverActivity.class, resolved(share)).setup();
        ShareReceiverActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.channels_fragment_recycler_view);
        SignedInApp.await(screen, () -> row(list, "Ben Okafor") != null, "the chats to share with");
        // Running the activity through pause, stop, restart, start and resume acts like leaving
        // the app and coming back. The draft assertion below passes only if the pending share
        // survives this cycle.
        controller.pause().stop().restart().start().resume();
        row(list, "Ben Okafor").performClick();

        SignedInApp.await(screen, () -> shadowOf(screen).peekNextStartedActivity() != null, "the chat opened");
        assertEquals("ch-ben", shadowOf(screen).getNextStartedActivity().getStringExtra("channelId"));
        assertEquals("https://example.org/agenda", KoinJavaComponent.get(ChannelSyncRepository.class).getDraft("ch-ben").blockingFirst().getDraft());
    }

    @Test
    public void sharedFilesWaitInThePickedChatForItsNextMessage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ArrayList<Uri> files = new ArrayList<>();
        // Writes two small files into the cache directory and shares them as file URIs.
        for (String name : List.of("minutes.txt", "budget.csv")) {
            File file = new File(app.getCacheDir(), name);
            Files.writeString(file.toPath(), "shared " + name);
            files.add(Uri.fromFile(file));
        }
        // A multiple-item share of any type, with the files in a list under EXTRA_STREAM.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        ShareReceiverActivity screen = Robolectric.buildActivity(ShareReceiverActivity.class, resolved(share)).setup().get();
        RecyclerView list = screen.findViewById(R.id.channels_fragment_recycler_view);
        SignedInApp.await(screen, () -> row(list, "Lunch crew") != null, "the chats to share with");
        row(list, "Lunch crew").performClick();

        SignedInApp.await(screen, () -> shadowOf(screen).peekNextStartedActivity() != null, "the chat opened");
        assertEquals("ch-lunch", shadowOf(screen).getNextStartedActivity().getStringExtra("channelId"));
        // pendingFiles sorts by filename, so the expected order is alphabetical rather than the
        // order the files were shared in.
        SignedInApp.await(screen, () -> pendingFiles("ch-lunch").equals(List.of("budget.csv", "minutes.txt")), "the files queued for the chat");
    }

    @Test
    public void aSharedFileWithATextWaitsInThePickedChatBesideTheDraft() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        File file = new File(app.getCacheDir(), "minutes.txt");
        Files.writeString(file.toPath(), "shared minutes");
        // Only the file goes into the intent. The text that goes with it is placed on the view
        // model below, before any chat is picked.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        ShareReceiverActivity screen = Robolectric.buildActivity(ShareReceiverActivity.class, resolved(share)).setup().get();
        screen.getViewModel$app().setSharedText$app("Minutes of today"); // the text that comes with the file
        RecyclerView list = screen.findViewById(R.id.channels_fragment_recycler_view);
        SignedInApp.await(screen, () -> row(list, "Lunch crew") != null, "the chats to share with");
        row(list, "Lunch crew").performClick();

        SignedInApp.await(screen, () -> shadowOf(screen).peekNextStartedActivity() != null, "the chat opened");
        assertEquals("ch-lunch", shadowOf(screen).getNextStartedActivity().getStringExtra("channelId"));
        // The text becomes the chat's draft, and the file is queued beside it.
        assertEquals("Minutes of today", KoinJavaComponent.get(ChannelSyncRepository.class).getDraft("ch-lunch").blockingFirst().getDraft());
        SignedInApp.await(screen, () -> pendingFiles("ch-lunch").equals(List.of("minutes.txt")), "the file queued for the chat");
    }

    @Test
    public void severalSharedTextsWithoutFilesShowTheUnsupportedMessage() {
        ArrayList<CharSequence> texts = new ArrayList<>(List.of("first note", "second note"));
        // Several text items under EXTRA_TEXT and no stream. The toast is already shown during
        // setup, so no chat pick is needed.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, texts);
        Robolectric.buildActivity(ShareReceiverActivity.class, resolved(share)).setup();
        assertEquals("This file type cannot be shared.", ShadowToast.getTextOfLatestToast());
    }

    /** The names of the files queued for the chat's next message, as the chat screen reads them. */
    private static List<String> pendingFiles(String channelId) {
        // Joins each file upload to its attachment upload by id and keeps only rows for this
        // channel that have no attachmentId yet. The names come back sorted by filename, and the
        // list is empty when nothing is queued. try-with-resources closes the cursor.
        List<String> names = new ArrayList<>();
        try (Cursor c = KoinJavaComponent.get(CoyoDatabase.class).query("SELECT file_upload.filename FROM file_upload JOIN attachment_upload"
                + " ON attachment_upload.id = file_upload.id WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL"
                + " ORDER BY file_upload.filename", new Object[] {channelId})) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    /** The share as Android delivers it: to the activity of this app whose intent filter takes it. */
    private static Intent resolved(Intent share) {
        Context app = ApplicationProvider.getApplicationContext();
        // Asks the package manager which activities in this package accept a copy of the share.
        // The first match must be ShareReceiverActivity, so a change to the intent filter fails
        // here.
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentActivities(new Intent(share).setPackage(app.getPackageName()), 0);
        assertEquals(ShareReceiverActivity.class.getName(), receivers.get(0).activityInfo.name);
        // Returns a new intent with an explicit class, so the caller's share is left unchanged.
        return new Intent(share).setClassName(app, receivers.get(0).activityInfo.name);
    }

    /** The row of the chat with that name, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Only rows that have been laid out have view holders. Scrolling to each position and
        // idling binds that row before it is looked up, and findViewHolderForAdapterPosition
        // returns null for a row that is still unbound.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            SignedInApp.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Returns the first row whose channel name matches exactly. null means no position
            // matched.
            if (holder != null && text.contentEquals(((TextView) holder.itemView.findViewById(R.id.channel_item_name)).getText())) return holder.itemView;
        }
        return null;
    }
}
