/*
 * Both records created here carry the same id, which ties the queued file upload to the channel of
 * the view model. The message is written through the message DAO wrapper with the sending state
 * and the current user as its contact.
 */
package app.channel.ui

import android.net.Uri
import app.feed.model.AttachmentFileUpload
import app.feed.model.AttachmentUpload
import app.feed.model.FileUpload
import app.feed.model.Message
import app.feed.model.SyncingState
import kotlinx.coroutines.delay

/**
 * Queues the recorded file for upload and, a second later, saves a pending outgoing [Message]
 * in the channel.
 */
class SendRecordingJob(
    private val viewModel: ChannelViewModel,
    private val id: String,
    private val uri: Uri,
    private val mimeType: String,
    private val isAudio: Boolean
) {
    suspend operator fun invoke() {
        viewModel.attachmentDaoWrapper.submitUpload(AttachmentFileUpload(
            AttachmentUpload(
                id = id,
                channelId = viewModel.channelId
            ),
            FileUpload(
                id = id,
                localUri = uri.toString(),
                contentType = mimeType,
                created = System.currentTimeMillis()
            )
        ))
        delay(1000)
        // Created is one past the newest created value stored for the channel, not the clock time.
        // If the newest is 5000, the message gets 5001 and sorts after it.
        viewModel.messageDaoWrapper.saveOutgoingMessage(
            Message(
                channelId = viewModel.channelId,
                message = "",
                created = viewModel.messageDaoWrapper.loadLastCreatedSuspended(viewModel.channelId) + 1,
                contact = viewModel.sharedPrefsStorage.getUserId(),
                updatedId = Long.MIN_VALUE,
                syncingState = SyncingState.SENDING
            ))
    }
}
