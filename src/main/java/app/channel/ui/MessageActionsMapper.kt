/*
 * Chooses which MessageAction objects to offer for a message, given its attachment transfer state.
 * The rules in the when block are checked in order and the first match decides the list. Several
 * branches append replyAction only for right-aligned messages that are deletable.
 */
package app.channel.ui

import androidx.arch.core.util.Function
import app.chat.ui.state.Alignment
import app.db.migrations.ChannelMessage
import app.feed.model.SyncingState
import app.sync.FileTransferManager.TransferState
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter.Companion.isDownloadAbleImageFailure
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter.Companion.isGifOrEclipse
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter.Companion.isTransferAbleImageFailure
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter.Companion.isTransferAbleNonImage
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.Attachment

class MessageActionsMapper<I, O>(
    private val adapter: MessageContactAdapter,
    private val message: ChannelMessage,
    private val quoteAction: MessageAction,
    private val replyAction: MessageAction,
    private val resendAction: MessageAction,
    private val retryAction: MessageAction,
    private val deleteAction: MessageAction,
    private val openAction: MessageAction
) : Function<I, O> {
        /**
         * The input must be a TransferState, otherwise the cast throws; the list is then cast
         * unchecked to O.
         */
        override fun apply(i: I): O {
            val state = i as TransferState
            val alignment = message.alignment
            // Deletable needs both the feature flag and a DELIVERED syncing state.
            val isDeletable =
                adapter.featureFlags.deleteMessagingEnabled && message.message.syncingState == SyncingState.DELIVERED
            // Order matters: a text message without an attachment is caught here before any
            // transfer-state check.
            return when {
                // Non-blank, non-deleted text with no attachment gives quoteAction. For example, a
                // right-aligned delivered message with the flag on gives [quoteAction,
                // replyAction], and a left-aligned one gives [quoteAction].
                message.attachment == Attachment.EMPTY && !message.message.message.isNullOrBlank() && !message.message.deleted -> mutableListOf(
                    quoteAction,
                ).apply {
                    if (alignment == Alignment.RIGHT && isDeletable) {
                        add(replyAction)
                    }
                }
                // A right-aligned, deletable gif-or-eclipse message offers only replyAction.
                message.isGifOrEclipse() && isDeletable && alignment == Alignment.RIGHT -> mutableListOf(
                    replyAction
                )
                state.isTransferAbleImageFailure() -> mutableListOf(
                    resendAction
                ).apply {
                    if (alignment == Alignment.RIGHT && isDeletable) {
                        add(replyAction)
                    }
                }
                // A transferable non-image gets retryAction alone, whatever its alignment.
                state.isTransferAbleNonImage() -> listOf(
                    retryAction
                )
                // While a transfer is queued or in progress, only deleteAction is offered,
                // whatever the alignment.
                state is TransferState.Progress || state is TransferState.Queued -> listOf(
                    deleteAction
                )
                (state is TransferState.Completed || state is TransferState.Idle) && message.attachment.contentType == AttachmentType.IMAGE && message.attachment.isLocal -> mutableListOf(
                    openAction
                ).apply {
                    // Reached for a Completed or Idle transfer of a local image.
                    if (alignment == Alignment.RIGHT && isDeletable) {
                        add(replyAction)
                    }
                }
                // Checked only after the local-image case, with the same action list.
                state.isDownloadAbleImageFailure(message.attachment) -> mutableListOf(
                    openAction
                ).apply {
                    if (alignment == Alignment.RIGHT && isDeletable) {
                        add(replyAction)
                    }
                }
                else -> emptyList()
            } as O
        }
    }
