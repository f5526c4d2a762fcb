/*
 * Robolectric tests that open the chat media screen with a channelId extra. Each test waits,
 * through SignedInApp.await, until the grid or its empty view matches what that channel is
 * expected to hold. Each test builds its own activity, so "ch-anna", expected to have one image,
 * and "ch-lunch", expected to have none, are checked independently under the same signed-in
 * session rule.
 */
package com.quaranix.messenger.android.feature.channel.media;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.SignedInApp;

/** The media of a chat, as the chat's menu opens them (extra channelId). */
@RunWith(RobolectricTestRunner.class)
public class ChannelAttachmentsActivityTest {
    /**
     * Gives every test a signed-in session; the activity's loads depend on it being in place
     * before the activity is built.
     */
    @Rule
    public final SignedInApp.Session session = new SignedInApp.Session();

    @Test
    public void theGalleryShowsTheChatsImage() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChannelAttachmentsActivity.class);
        intent.putExtra("channelId", "ch-anna");
        ChannelAttachmentsActivity screen = Robolectric.buildActivity(ChannelAttachmentsActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerViewChannelFiles);
        // Polls until the adapter is set, holds exactly one item and has laid out one child with
        // an image view; a check on the item count alone could pass before the row is laid out.
        SignedInApp.await(screen, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1
            && grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.imageView) != null, "the chat's one image");
    }

    @Test
    public void aChatWithoutMediaSaysSo() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChannelAttachmentsActivity.class);
        intent.putExtra("channelId", "ch-lunch");
        ChannelAttachmentsActivity screen = Robolectric.buildActivity(ChannelAttachmentsActivity.class, intent).setup().get();
        // The empty view is fetched once, before waiting; the cast requires
        // recyclerViewChannelFiles to be a RecyclerViewSupportingEmptyState.
        View empty = ((RecyclerViewSupportingEmptyState) screen.findViewById(R.id.recyclerViewChannelFiles)).getEmptyView();
        // isShown needs the view and all of its ancestors to be visible, so this waits until the
        // empty state is on screen, not only until its text is set.
        SignedInApp.await(screen, () -> empty.isShown() && "No media in this chat yet".contentEquals(((TextView) empty).getText()), "the empty gallery's text");
    }
}
