/*
 * When invoked, looks up the holder's current message and, if there is one, maps its attachment's
 * transfer-state stream through an AttachmentStateMapper. The result is observed once on the
 * adapter's lifecycle owner with AttachmentStateCallback. The call always returns null.
 */
package app.channel.ui

import androidx.lifecycle.Transformations
import app.channel.ui.AttachmentActionInvoker
import app.messenger.util.observeOnce
import app.db.migrations.ChannelMessage
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import app.sync.FileTransferManager.TransferState

class AttachmentStateActionRunner(
    private val adapter: MessageContactAdapter,
    private val channelViewModel: MessageViewHolder<*>
) : () -> Any? {

    override fun invoke(): Any? {
        val channelMessage = channelViewModel.message
        // With no message bound there is nothing to observe, so the call does nothing.
        if (channelMessage != null) {
            Transformations.map(
                adapter.fileTransferManager.observeTransferState(channelMessage.attachment),
                attachmentStateMapper(channelMessage)
            ).observeOnce(adapter.lifecycleOwner, AttachmentStateCallback)
        }
        return null
    }

    /**
     * The mapper receives invokers with codes 0, 1, 3, 4 and 2, placed around the message in that
     * order; swapping arguments changes which invoker fills each mapper slot.
     */
    private fun attachmentStateMapper(
        message: ChannelMessage
    ) = AttachmentStateMapper<TransferState, Any>(
        AttachmentActionInvoker(0, adapter, message),
        AttachmentActionInvoker(1, adapter, message),
        message,
        AttachmentActionInvoker(3, adapter, message),
        AttachmentActionInvoker(4, adapter, message),
        AttachmentActionInvoker(2, adapter, message)
    )

}
