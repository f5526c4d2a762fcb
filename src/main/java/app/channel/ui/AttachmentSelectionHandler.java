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

/**
 * Kinds are 0 open, 1 download, 2 start selection, 3 share and 4 copy. The Context argument is
 * never read.
 */
public final class AttachmentSelectionHandler extends Lambda<Unit> implements Function1<Context, Unit> {

    public final int kind;
    public final Object owner;
    public final Object item;

    public AttachmentSelectionHandler(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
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
            // list leaves arrayList null, and the count reported is then 0.
            Iterable<?> items = messageContactAdapter.getItems();
            ArrayList<ChatItem> arrayList = null;
            if (items != null) {
                arrayList = new ArrayList<>();
                for (Object t4 : items) {
                    if (Intrinsics.areEqual(((ChatItem) t4).getMessage().getId(), attachmentItem.getMessage().getId())) {
                        arrayList.add((ChatItem) t4);
                    }
                }
            }
            // number of selected items reported to the selection listener
            int count = 1;
            int i2 = 0;
            if (arrayList != null) {
                // Every attachment of that message is marked selected, including Attachment.EMPTY
                // placeholders.
                for (ChatItem t5 : arrayList) {
                    if (t5 instanceof ChannelMessage) {
                        ((ChannelMessage) t5).setSelected(true);
                    }
                }
                // i3 counts real attachments and i4 counts EMPTY placeholders. Each count throws
                // on int overflow rather than wrapping negative.
                int i3 = 0;
                int i4 = 0;
                for (ChatItem listItem : arrayList) {
                    if ((listItem instanceof ChannelMessage) && !Intrinsics.areEqual(((ChannelMessage) listItem).getAttachment(), Attachment.EMPTY)) {
                        i3++;
                        if (i3 < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                for (ChatItem listItem2 : arrayList) {
                    if ((listItem2 instanceof ChannelMessage) && Intrinsics.areEqual(((ChannelMessage) listItem2).getAttachment(), Attachment.EMPTY)) {
                        i4++;
                        if (i4 < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                // i2 is 1 only when the message has exactly one EMPTY placeholder.
                if (i4 == 1) {
                    i2 = 1;
                }
                // The count is i3, except that one placeholder with no real attachment reports 1.
                // For example, 3 real gives 3, 0 real with 1 empty gives 1, and 0 real with 2
                // empty gives 0.
                if ((i2 == 0 || i3 > 1) && (i2 != 0 || i3 != 1)) {
                    count = i3;
                }
            } else {
                count = 0;
            }
            messageContactAdapter.selectionListener.confirmDeleteMessages(attachmentItem, count);
            // The selected flags are set before observers are notified, so the redraw shows them.
            messageContactAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        } else if (i == 3) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentPreview(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else if (i == 4) {
            ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentSave(((ChannelMessage) this.item).getAttachment());
            return Unit.INSTANCE;
        } else {
            // Other kinds throw.
            throw null;
        }
    }
}
