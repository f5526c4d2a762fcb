/*
 * Turns one adapter action into a Context callback whose branch is picked by kind, treating owner
 * as a MessageContactAdapter and item as a ChannelMessage. Kinds 0, 1, 3 and 4 hand the message's
 * attachment to the adapter's attachmentListener for click, download, preview and save. Kind 2
 * marks every list item sharing the tapped message's id as selected, counts their attachments,
 * passes that count with the tapped message to the selectionListener, then refreshes the adapter.
 * Any other kind throws a NullPointerException.
 */
package app.channel.ui;

import android.content.Context;

import app.db.migrations.ChannelMessage;
import app.db.migrations.ChatItem;

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttachmentSelectionHandler extends Lambda<Unit> implements Function1<Context, Unit> {

    /**
     * Selects the branch in invoke; only 0 to 4 are handled, and owner and item must match the
     * casts that branch makes or a ClassCastException follows.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public AttachmentSelectionHandler(int kind, Object owner, Object item) {
        // Passes arity 1 to Lambda, matching the single Context argument of Function1.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Context context) {
        int i = this.kind;
        if (i == 0) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentClick(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentDownload(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else if (i == 2) {
            MessageContactAdapter messageContactAdapter = (MessageContactAdapter) this.owner;
            ChannelMessage attachmentItem = (ChannelMessage) this.item;
            // Collects every list item that shares the tapped attachment's message id. A null item
            // list leaves messageItems null, and the count reported is then 0.
            Iterable<?> items = messageContactAdapter.getItems();
            ArrayList<ChatItem> messageItems = null;
            if (items != null) {
                messageItems = new ArrayList<>();
                for (Object chatItem : items) {
                    // Every list element is cast to ChatItem here, and Intrinsics.areEqual
                    // compares with equals while treating two null ids as equal, so a tapped
                    // message with a null id matches every item whose id is also null.
                    if (Intrinsics.areEqual(((ChatItem) chatItem).getMessage().getId(), attachmentItem.getMessage().getId())) {
                        messageItems.add((ChatItem) chatItem);
                    }
                }
            }
            // number of selected items reported to the selection listener
            int count = 1;
            int singlePlaceholder = 0;
            if (messageItems != null) {
                // Only ChannelMessage entries are flagged selected; other ChatItem types in the
                // match are left alone and are skipped by both counts below as well.
                for (ChatItem selectedItem : messageItems) {
                    if (selectedItem instanceof ChannelMessage) {
                        ((ChannelMessage) selectedItem).setSelected(true);
                    }
                }
                // attachmentCount counts real attachments and placeholderCount counts EMPTY placeholders. Each count throws
                // on int overflow rather than wrapping negative.
                int attachmentCount = 0;
                int placeholderCount = 0;
                for (ChatItem listItem : messageItems) {
                    if ((listItem instanceof ChannelMessage) && !Intrinsics.areEqual(((ChannelMessage) listItem).getAttachment(), Attachment.EMPTY)) {
                        attachmentCount++;
                        if (attachmentCount < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                for (ChatItem placeholderItem : messageItems) {
                    if ((placeholderItem instanceof ChannelMessage) && Intrinsics.areEqual(((ChannelMessage) placeholderItem).getAttachment(), Attachment.EMPTY)) {
                        placeholderCount++;
                        if (placeholderCount < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                // singlePlaceholder is 1 only when the message has exactly one EMPTY placeholder.
                if (placeholderCount == 1) {
                    singlePlaceholder = 1;
                }
                // The count is attachmentCount, except that one placeholder with no real attachment reports 1.
                // For example, 3 real gives 3, 0 real with 1 empty gives 1, and 0 real with 2
                // empty gives 0.
                if ((singlePlaceholder == 0 || attachmentCount > 1) && (singlePlaceholder != 0 || attachmentCount != 1)) {
                    // With 2 real and 1 empty, attachmentCount > 1 keeps the count at 2; with no
                    // matching items both counts are 0 and the count is 0.
                    count = attachmentCount;
                }
            } else {
                count = 0;
            }
            // The listener gets the tapped message, not the collected list, together with the
            // derived count.
            messageContactAdapter.selectionListener.confirmDeleteMessages(attachmentItem, count);
            // Runs after the selected flags are set and the listener is told, so a redraw reflects
            // the items now marked selected.
            messageContactAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        } else if (i == 3) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentPreview(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else if (i == 4) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentSave(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
