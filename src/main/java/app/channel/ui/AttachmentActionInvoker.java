/*
 * Forwards the captured message's attachment to one of five methods on the owning adapter's
 * attachmentListener, picked by the fixed kind. The owner and item are typed Object and cast only
 * inside invoke, so a wrong owner or item type fails with ClassCastException on the call, not at
 * construction. The listener and attachment are read fresh on each call.
 */
package app.channel.ui;

import app.db.migrations.ChannelMessage;

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that runs one listener action on the captured attachment. Kinds are 0
 * open, 1 download, 2 share, 3 forward and 4 delete.
 */
public final class AttachmentActionInvoker extends Lambda<Unit> implements Function0<Unit> {

    /**
     * Selects the listener method: 0 onAttachmentClick, 1 onAttachmentDownload, 2
     * onAttachmentPreview, 3 onAttachmentQueued, 4 onAttachmentDeleteRequested.
     */
    public final int kind;
    /**
     * Expected to be a MessageContactAdapter whose attachmentListener receives the call.
     */
    public final Object owner;
    /**
     * Expected to be a ChannelMessage whose getAttachment value is passed on.
     */
    public final Object item;

    public AttachmentActionInvoker(int kind, Object owner, Object item) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentClick(((ChannelMessage) this.item).getAttachment());
                // Every handled kind returns Unit.INSTANCE.
                return Unit.INSTANCE;
            case 1:
                ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentDownload(((ChannelMessage) this.item).getAttachment());
                return Unit.INSTANCE;
            case 2:
                ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentPreview(((ChannelMessage) this.item).getAttachment());
                return Unit.INSTANCE;
            case 3:
                ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentQueued(((ChannelMessage) this.item).getAttachment());
                return Unit.INSTANCE;
            case 4:
                ((MessageContactAdapter) this.owner).attachmentListener.onAttachmentDeleteRequested(((ChannelMessage) this.item).getAttachment());
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 4 throws a NullPointerException.
                throw null;
        }
    }
}
