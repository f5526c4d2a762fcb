/*
 * Turns the message of a view holder into a live list of attachment options, then into whatever
 * the dialog function makes of them. The attachment's transfer state is observed through the
 * adapter's file transfer manager. Each state change runs MessageActionsMapper over six options
 * that are built once per call, and its result goes to ItemOptionsDialogFunction with the
 * adapter's fragment manager. The selection handlers therefore keep the message the holder had
 * when invoke ran.
 */
package app.channel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.channel.ui.AttachmentSelectionHandler
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.zalando.engage.android.R
import app.sync.FileTransferManager.TransferState

/**
 * Builds the attachment options of the current message, or null when there is no message.
 */
class AttachmentMenuProvider(private val adapter: MessageContactAdapter, private val provider: MessageViewHolder<*>) :
    () -> LiveData<Any>? {

    /**
     * Each call builds a fresh chain of two Transformations.map steps. As with any mapped
     * LiveData, the transfer state is only observed while the returned LiveData has an active
     * observer.
     */
    override fun invoke(): LiveData<Any>? {
        // With no message on the holder, the let block is skipped and null is returned, so callers
        // must handle a missing menu. The six options reach MessageActionsMapper as positional
        // arguments, so reordering them changes which parameter each one fills.
        return provider.message?.let {
            // The options are recomputed each time the observed attachment state changes. Each
            // selection handler gets a code: 0 cancel download, 1 cancel upload, 2 delete, 3
            // share, 4 download.
            val options = Transformations.map(
                adapter
                    .fileTransferManager
                    .observeTransferState(it.attachment),
                MessageActionsMapper<TransferState, Any>(
                    adapter,
                    it,
                    ItemOption(
                        R.string.shared_copy_to_clipboard,
                        R.drawable.ic_copy_message_text,
                        action = CopyMessageTextAction(it)
                    ),
                    ItemOption(
                        titleResId = R.string.shared_delete,
                        iconResId = R.drawable.ic_delete_message,
                        action = AttachmentSelectionHandler(2, adapter, it),
                        style = R.style.BottomSheetOption_Delete
                    ),
                    ItemOption(
                        R.string.state_download,
                        R.drawable.ic_download_message_attachment,
                        action = AttachmentSelectionHandler(4, adapter, it)
                    ),
                    ItemOption(
                        R.string.state_upload_cancel,
                        R.drawable.ic_cancel_loading_attachment,
                        action = AttachmentSelectionHandler(1, adapter, it)
                    ),
                    ItemOption(
                        R.string.fetch_notification_download_cancel,
                        R.drawable.ic_cancel_loading_attachment,
                        action = AttachmentSelectionHandler(0, adapter, it)
                    ),
                    ItemOption(
                        R.string.shared_share_attachment,
                        R.drawable.ic_share_message_media,
                        action = AttachmentSelectionHandler(3, adapter, it)
                    )
                )
            )
            // The second map takes whatever MessageActionsMapper produced for the latest state and
            // hands it to the dialog function built around the fragment manager.
            Transformations.map(options, ItemOptionsDialogFunction<Any, Any>(
                adapter.fragmentManager
            ))
        }
    }

}
