package com.quaranix.messenger.android.feature.sharereceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import app.contact.sync.ChannelSyncRepository;
import app.feed.model.ChannelDraft;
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
import org.robolectric.annotation.Config;
import testsupport.Screens;
import testsupport.SignedInApp;

/** D7: text shared from another app lands in the draft of the chat the user picks, and that chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShareReceiverActivityTest {
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void sharedTextBecomesTheDraftOfThePickedChat() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/agenda");
        Context app = ApplicationProvider.getApplicationContext();
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentActivities(share.setPackage(app.getPackageName()), 0);
        assertEquals(ShareReceiverActivity.class.getName(), receivers.get(0).activityInfo.name);
        Intent resolved = new Intent(share).setClassName(app, receivers.get(0).activityInfo.name);
        ShareReceiverActivity screen = Robolectric.buildActivity(ShareReceiverActivity.class, resolved).setup().get();
        RecyclerView list = screen.findViewById(R.id.channels_fragment_recycler_view);
        SignedInApp.await(screen, () -> row(list, "Ben Okafor") != null, "the chats to share with");
        row(list, "Ben Okafor").performClick();

        SignedInApp.await(screen, () -> shadowOf(screen).peekNextStartedActivity() != null, "the chat opened");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("ch-ben", opened.getStringExtra("channelId"));
        ChannelDraft draft = KoinJavaComponent.get(ChannelSyncRepository.class).getDraft("ch-ben").blockingFirst();
        assertEquals("https://example.org/agenda", draft.getDraft());
    }

    /** The row of the chat with that name, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            SignedInApp.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.contentEquals(((TextView) holder.itemView.findViewById(R.id.channel_item_name)).getText())) return holder.itemView;
        }
        return null;
    }
}
