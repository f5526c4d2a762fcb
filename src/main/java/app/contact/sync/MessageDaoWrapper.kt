/*
 * Persists chat messages, their attachments, sender contacts and per-channel sync markers through
 * a set of DAOs taken from one database. insertMessages is the common entry point: it resolves
 * local ids and delivery state before the batch insert. The save paths build on it:
 * saveOutgoingMessage links pending upload assignments to a new outgoing message.
 * storeChannelMessages and saveMessageResponse turn server responses into messages plus
 * attachments via saveMessagesWithAttachments. storeChannelMessages then also widens the channel's
 * sync marker.
 */
package app.contact.sync

import android.annotation.SuppressLint
import app.attachment.AttachmentTypes
import app.channel.ui.MessageWithUploads
import app.messenger.util.clampedRange
import app.feed.model.AttachmentFileUpload
import app.feed.model.AttachmentUpload
import app.feed.model.Contact
import app.feed.model.FileUpload
import app.feed.model.Message
import app.feed.model.MessageAttachment
import app.feed.model.MessagesSyncMarker
import app.feed.model.SyncingState
import app.util.UniqueIdGenerator
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.DbException
import com.quaranix.messenger.android.io.persistence.data.Attachment
import org.koin.core.component.KoinComponent
import timber.log.Timber

abstract class MessageDaoWrapper(database: CoyoDatabase) : KoinComponent {
    private val messageDao = database.messageDao()
    private val contactDao = database.contactDao()
    private val channelDao = database.channelDao()
    private val attachmentDao = database.attachmentDao()
    private val attachmentLinkDao = database.attachmentLinkDao()
    private val uploadAssignmentDao = database.uploadAssignmentDao()
    private val syncMarkerDao = database.syncMarkerDao()
    /**
     * Resolved lazily from Koin on first use and only used to draw fresh local ids through nextId.
     */
    private val currentUser by lazy {
        getKoin().get<UniqueIdGenerator>()
    }

    @SuppressLint("CheckResult")
    open fun deleteChannelData(channelId: String) {
        attachmentDao.countByPost(channelId)
        messageDao.deleteByTimeline(channelId)
    }

    /**
     * Falls back to the current wall-clock time when the channel has no ids; otherwise returns the
     * first element of the list loadIds returns.
     */
    suspend fun loadLastCreatedSuspended(channelId: String) =
        if (messageDao.loadIds(channelId).isEmpty()) {
            System.currentTimeMillis()
        } else {
            messageDao.loadIds(channelId).first()
        }

    /**
     * Both a missing row and any exception thrown by the lookup yield the default marker, so
     * callers never get null or an error here.
     */
    fun getSyncMarker(channelId: String): MessagesSyncMarker {
        return runCatching {
            syncMarkerDao.findByChannelId(channelId) ?: MessagesSyncMarker.getDefault()
        }.getOrElse { MessagesSyncMarker.getDefault() }
    }

    /**
     * Rows of messages in SENDING state are grouped by message id, one row per joined upload. Rows
     * with a null or default upload are dropped, so a message with no uploads still yields a
     * MessageWithUploads with an empty list.
     */
    suspend fun loadMessagesWithAttachmentsToSend() =
        messageDao.queryEntries(SyncingState.SENDING)
            .groupBy { it.message.id }
            .map {
                MessageWithUploads(
                    it.value[0].message,
                    it.value
                        .filter { m ->
                            m.attachmentUpload != null
                                    && m.fileUpload != null
                                    && m.attachmentUpload != AttachmentUpload.DEFAULT
                                    && m.fileUpload != FileUpload.getEmpty()
                        }
                        .map { AttachmentFileUpload(it.attachmentUpload!!, it.fileUpload!!) })
            }

    /**
     * Saves the message first so its resolved id is known, then turns every upload assigned to the
     * message's channel into a local-blob attachment linked to it. It throws DbException when the
     * assignment count for any pair is not exactly 1.
     */
    open fun saveOutgoingMessage(message: Message): Message {
        val msg = insertMessages(listOf(message))[0]
        val assignedUploads = uploadAssignmentDao.listMembers(message.channelId)
        assignedUploads.map {
            Attachment(
                id = currentUser.nextId(),
                serverId = it.fileUpload.serverUid,
                channelId = it.attachmentUpload.channelId,
                name = it.fileUpload.filename,
                originalMimeType = it.fileUpload.contentType,
                contentType = AttachmentTypes.getAttachmentTypeByMimeType(it.fileUpload.contentType),
                length = it.fileUpload.length ?: 0L,
                created = it.fileUpload.created,
                null,
                localUri = it.fileUpload.localUri,
            )
        }.map { a ->
            val attachmentId = if (a.id == "-1") currentUser.nextId() else a.id
            attachmentDao.insertIfAbsent(
                Attachment(
                    id = attachmentId,
                    serverId = a.serverId,
                    channelId = a.channelId,
                    name = a.name,
                    contentType = a.contentType,
                    originalMimeType = a.originalMimeType,
                    length = a.length,
                    created = a.created,
                    localUri = a.localUri,
                    storage = AttachmentStorage.LOCAL_BLOB_STORAGE,
                    storageAvailable = true
                )
            )
            a.copy(id = attachmentId)
        }.filter { a -> a != Attachment.EMPTY }.zip(assignedUploads).forEach { (a, u) ->
            attachmentLinkDao.insertIfAbsent(MessageAttachment(msg.id, a.id))
            val updateCount = uploadAssignmentDao.countMembers(a.id, u.fileUpload.id)
            if (updateCount != 1) {
                throw DbException("Error assigning upload to attachment")
            }
        }
        return msg
    }

    open fun saveMessageResponse(messageResponse: MessageResponse) {
        // Wraps the single response into the same message-to-attachments map and contact list
        // shape that storeChannelMessages builds for a page.
        val linkedAttachments = listOf(messageResponse)
            .map { mr ->
                val m = mr.toMessage()
                val attachments =
                    mr.attachmentResponse?.map { ar -> ar.toAttachment(mr.channelId) }
                        ?: emptyList()
                m to attachments
            }.toMap()
        val contacts =
            listOf(messageResponse).map { mr -> mr.contactResponse?.toContact() ?: Contact.EMPTY }
        val messages: List<Message> = saveMessagesWithAttachments(linkedAttachments, contacts)
        // Uses the first message that insertMessages returned, so at least one message must come
        // back from the insert.
        val message = messages[0]
        channelDao.updateField(message.id, messageResponse.created, message.channelId)
    }

    /**
     * Maps each incoming message to the row to store, then inserts the batch; the returned list
     * comes from insertAndFilterExisting.
     */
    fun insertMessages(messages: List<Message>): List<Message> {
        val items = messages.map {
            val existing =
                it.serverId?.let { remoteId -> messageDao.findByRemoteId(remoteId) }
                    ?: Message.DEFAULT
            // Id resolution example: a message with serverId "s1" already stored under local id
            // "42" reuses "42". A new message whose id is "-1" gets currentUser.nextId(). Any
            // other id is kept.
            val id =
                if (existing != Message.DEFAULT) existing.id
                else if (it.id == "-1") currentUser.nextId()
                else it.id
            Message(
                id = id,
                serverId = it.serverId,
                channelId = it.channelId,
                message = it.message,
                notificationType = it.notificationType,
                notificationArg1 = it.notificationArg1,
                notificationArg2 = it.notificationArg2,
                created = it.created,
                contact = it.contact,
                updatedId = it.updatedId,
                syncingState = if (it.serverId != null) SyncingState.DELIVERED else it.syncingState,
                hasAttachments = it.hasAttachments,
                deleted = it.deleted
            )
        }
        return messageDao.insertAndFilterExisting(items)
    }

    open fun saveMessagesWithAttachments(
        messagesWithAttachments: Map<Message, List<Attachment>>,
        contacts: List<Contact>
    ): List<Message> {
        // Keys come from a map, so messages that compare equal were already collapsed by toMap,
        // with the last attachment list kept.
        val insertedMessages = insertMessages(messagesWithAttachments.keys.toList())

        // A count mismatch is only logged as a warning; processing continues with whatever was
        // inserted.
        if (messagesWithAttachments.size != insertedMessages.size) {
            Timber.w(IllegalStateException("Messages: ${messagesWithAttachments.size}, but saved messages: ${insertedMessages.size}"))
        }
        contactDao.insertEntities(contacts)

        messagesWithAttachments.keys.forEach { m ->
            val attachments = messagesWithAttachments[m] ?: emptyList()
            val existing = attachmentDao.listByPost(m.id)
            // pair each stored attachment with an incoming one of the same length and name
            val zipped = existing.map { e ->
                e to attachments.find { a ->
                    a.length == e.length && a.name == e.name
                }
            }

            // Existing links are kept only when both lists have the same size and every stored
            // attachment found a distinct incoming match. Example: stored (10,"a"),(20,"b") and
            // incoming (10,"a"),(20,"b") gives 2 pairs with 2 distinct of each, so they are equal.
            // A third incoming attachment makes sizes 2 versus 3, so all links are rebuilt.
            val attachmentsAreEqual =
                zipped.size == attachments.size && zipped.size == existing.size
                        && zipped.map { it.first }.distinct().size == attachments.size
                        && zipped.map { it.second }.distinct().size == attachments.size
                        && zipped.mapNotNull { it.second }.size == attachments.size

            if (!attachmentsAreEqual) {
                // Old links are removed before relinking so the message ends up linked only to the
                // new attachment rows below.
                attachmentLinkDao.deleteByMessage(m.id)
                attachments.forEach { a ->
                    val insertedAttachment = a.copy(id = currentUser.nextId())
                    attachmentDao.insertIfAbsent(insertedAttachment)
                    attachmentLinkDao.insertIfAbsent(MessageAttachment(m.id, insertedAttachment.id))
                }
            } else {
                // For matched pairs, the incoming server id and local uri take priority over the
                // stored ones.
                zipped.forEach { (e, a) ->
                    attachmentDao.countDuplicates(
                        e.id,
                        a?.serverId ?: e.serverId ?: "",
                        a?.localUri ?: e.localUri ?: "",
                    )
                }
            }
        }
        return insertedMessages
    }

    open fun storeChannelMessages(
        channelId: String,
        messages: List<MessageResponse>,
        isLast: Boolean
    ): MessagesWithSyncMarker {
        // One page of responses becomes a message-to-attachments map, with attachments tagged by
        // each response's own channel id.
        val map = messages.map { mr ->
            val m = mr.toMessage()
            val attachments =
                mr.attachmentResponse?.map { ar -> ar.toAttachment(mr.channelId) }
                    ?: emptyList()
            m to attachments
        }.toMap()
        val contacts =
            messages.map { mr -> mr.contactResponse?.toContact() ?: Contact.EMPTY }
        val insertedMessages: List<Message> = saveMessagesWithAttachments(map, contacts)
        // Messages and attachments are already saved before this check. A wrong channel id makes
        // require throw, which is logged and rethrown, so no marker is written.
        val syncMarker = try {
            require(insertedMessages.all { m -> m.channelId == channelId }) { "Contains message with wrong channelId" }
            val lastSyncMarker = getSyncMarker(channelId)
            // The new marker bounds come from the stored marker's min and max together with the
            // inserted messages and whether this page is the last one.
            val syncRange = clampedRange(
                lastSyncedUpdatedId = lastSyncMarker.minLastSyncedUpdatedId,
                maxLastSyncedUpdatedId = lastSyncMarker.maxLastSyncedUpdatedId,
                messages = insertedMessages,
                isLast = isLast
            )
            syncMarkerDao.insertIfAbsent(
                MessagesSyncMarker(
                    channelId,
                    syncRange.first,
                    syncRange.second
                )
            )
            // Returns a fresh marker with the computed bounds instead of re-reading the row, so
            // the result reflects this call even if insertIfAbsent kept an older row.
            MessagesSyncMarker(channelId, syncRange.first, syncRange.second)
        } catch (e: Exception) {
            Timber.e(e, "Exception while storing message sync marker.")
            throw e
        }
        return MessagesWithSyncMarker(
            channelId,
            insertedMessages,
            syncMarker
        )
    }

    /** The newest message of the channel, or null when the channel has none. */
    fun findLatestMessage(channelId: String): Message? = messageDao.findByKey(channelId)

    /** The attachments linked to the message with the local id [messageId]. */
    fun getAttachmentsForMessage(messageId: String): List<Attachment> = attachmentDao.listByPost(messageId)
}
