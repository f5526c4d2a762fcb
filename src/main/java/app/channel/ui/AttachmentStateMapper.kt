/*
 * For each transfer state of one message attachment, chooses which of the given callbacks applies
 * and returns that callback itself without calling it. When no case fits, it returns EmptyAction.
 */
package app.channel.ui

import androidx.arch.core.util.Function
import app.db.migrations.ChannelMessage
import app.sync.FileTransferManager.TransferState
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.io.model.AttachmentType

class AttachmentStateMapper<I, O>(
    private val onSending: () -> Any?,
    private val onSent: () -> Any?,
    private val attachmentModel: ChannelMessage,
    private val onPreview: () -> Any?,
    private val onDownload: () -> Any?,
    private val onFailed: () -> Any?
) : Function<TransferState, Any> {

    override fun apply(t: TransferState): Any {
        val statusHelper = MessageContactAdapter.Companion
        // The first matching branch wins. For example, a local image attachment whose state is
        // failed yields onPreview, because the image check comes before isFailed.
        return when {
            t is TransferState.Progress || t is TransferState.Queued -> onSending
            statusHelper.isSent(t) -> onSent
            attachmentModel.attachment.contentType == AttachmentType.IMAGE && attachmentModel.attachment.isLocal ->
                onPreview
            statusHelper.canDownload(t, attachmentModel.attachment) -> onDownload
            statusHelper.isFailed(t) -> onFailed
            statusHelper.isSent(t) -> onSent
            else -> EmptyAction
        }
    }
}
