/*
 * Wraps the channel endpoints of CoyoApiInterface and keeps the local store in step with the
 * server. Each Rx method sends one request, passes the Retrofit response through a mapper object
 * in flatMap, and only then saves the resulting channel to channelDaoWrapper, or deletes it after
 * a user removal. postMessage is the coroutine path: it builds a send request from a local message
 * and its finished uploads, stores the server's reply through messageDaoWrapper, then asks
 * previewManager about each stored attachment.
 */
package app.network.interactors

import app.channel.ui.MessageWithUploads
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.feed.model.Message
import app.repository.BaseRepository
import app.sync.PreviewManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.UserRole
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.UpdateChannelRequest
import com.quaranix.messenger.android.io.model.send.UpdateUserRoleRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.Completable
import io.reactivex.Single

class ChannelsRepository internal constructor(
    val sharedPrefsStorage: SessionPreferences,
    val coyoApiInterface: CoyoApiInterface,
    private val messageDaoWrapper: MessageDaoWrapper,
    internal val channelDaoWrapper: ChannelSyncRepository,
    private val previewManager: PreviewManager,
    errorHandler: ErrorStateHandler
): BaseRepository(errorHandler) {

    /**
     * Opens a one-to-one channel: the current user's id goes first, there is no name, and the
     * contact is the only member listed.
     */
    fun createSingleChannel(contact: Contact): Single<ChannelResponse> {
        val request = CreateChannelRequest(
            sharedPrefsStorage.getUserId(),
            name = null,
            type = ChannelType.SINGLE,
            memberIds = listOf(contact.id)
        )

        return coyoApiInterface.createChannel(request)
            .flatMap(CreateChannelMapper)
            .doOnSuccess { channel ->
                channelDaoWrapper.saveChannels(listOf(channel))
            }
    }

    fun removeUserFromChannel(channelId: String, userId: String): Completable {
        return coyoApiInterface.removeUser(channelId, userId)
            .flatMapCompletable(RemoveUserMapper)
            .doOnComplete {
                // The whole stored channel is deleted, whichever userId was removed.
                channelDaoWrapper.deleteChannel(channelId)
            }
    }

    /**
     * Fetches the channel [channelId] from the server and stores it, so observers of the stored
     * channel receive it; an error response is never saved.
     */
    fun getChannel(channelId: String): Single<ChannelResponse> {
        return coyoApiInterface.getChannel(channelId)
            .flatMap(CreateChannelMapper)
            .doOnSuccess { channel ->
                channelDaoWrapper.saveChannels(listOf(channel))
            }
    }

    /**
     * The save runs only once UpdateRoleMapper emits a channel; the channel the server returns is
     * what gets stored.
     */
    fun changeUserRole(channelId: String, contact: Contact, userRole: UserRole): Single<ChannelResponse> {
        return coyoApiInterface.updateUserRole(channelId, contact.id, UpdateUserRoleRequest(userRole))
            .flatMap(UpdateRoleMapper)
            .doOnSuccess {
                channelDaoWrapper.saveChannels(listOf(it))
            }
    }

    fun updateChannel(channelId: String, channelName: String, contacts: List<Contact>): Single<ChannelResponse> {
        // The current user is appended to a copy of contacts, so the caller's list is untouched
        // and the ids sent always include the current user; for example, contacts a and b with
        // user u give [a, b, u]. Duplicates are not removed.
        val users = contacts.toMutableList()
        users.add(Contact.EMPTY.copy(sharedPrefsStorage.getUserId()))
        val contactsIds = collectContactIds(users)

        return coyoApiInterface.updateChannel(channelId, UpdateChannelRequest(channelName, contactsIds))
            .flatMap(UpdateChannelMapper)
            .doOnSuccess {
                channelDaoWrapper.saveChannels(listOf(it))
            }
    }

    internal fun collectContactIds(contacts: List<Contact>): List<String> {
        return contacts.map { it.id }
    }

    fun toggleChannelMute(channelId: String, userId: String): Single<ChannelResponse> {
        return coyoApiInterface.muteOrUnmuteChannel(channelId, userId)
            .flatMap(MuteChannelMapper)
            .doOnSuccess { channel ->
                channelDaoWrapper.saveChannels(listOf(channel))
            }
    }

    /**
     * Sends a chat message and stores the server's copy. It throws UnsuccessfulRequestException on
     * a non-2xx reply or a missing body; on success it returns the first entry that
     * saveMessagesWithAttachments gives back.
     */
    suspend fun postMessage(
        messageWithUploads: MessageWithUploads,
    ): app.feed.model.Message {
        val channelId = messageWithUploads.message.channelId

        val messageId = messageWithUploads.message.id
        val data = SendMessageRequest.MessageData(
                message = messageWithUploads.message.message.orEmpty()
            )
        // Only uploads with a server id, a file name and a content type are sent, so the orEmpty
        // calls below never supply an empty value; an upload missing any of them is left out
        // silently.
        val attachments = messageWithUploads.uploads
            .filter { it.fileUpload.serverUid != null && it.fileUpload.filename != null && it.fileUpload.contentType != null }
            .map { upload ->
            SendMessageRequest.Attachment(
                upload.fileUpload.serverUid.orEmpty(),
                upload.fileUpload.contentType.orEmpty(),
                upload.fileUpload.filename.orEmpty(),
            )
        }
        val sendRequest = SendMessageRequest(
            clientMessageId = messageId,
            data,
            attachments = attachments
        )

        val result = coyoApiInterface.postSingleMessage(channelId,
            sendMessageRequest = sendRequest)
        val body = result.body()

        if (!result.isSuccessful() || body == null) {
            throw UnsuccessfulRequestException
        } else {
            val message = body.toMessage()
            val attachments = (body.attachmentResponse?.map { p -> p.toAttachment(body.channelId) } ?: emptyList())
            val channelChange = mapOf<Message, List<Attachment>>(message to attachments)
            // A reply without an author is saved with Contact.EMPTY.
            val author = body.contactResponse?.toContact() ?: Contact.EMPTY
            val idMap = messageDaoWrapper.saveMessagesWithAttachments(channelChange, listOf(author))

            // Preview status is requested for every stored attachment of the local message id, but
            // only when the message had uploads.
            if (messageWithUploads.uploads.isNotEmpty()) {
                val attachmentsToPreview =
                    messageDaoWrapper.getAttachmentsForMessage(messageWithUploads.message.id)
                for (attachment in attachmentsToPreview) {
                    previewManager.getPreviewStatus(
                        messageWithUploads.message.channelId,
                        attachment.serverId
                    )
                }
            }
            return idMap[0]
        }
    }

}
