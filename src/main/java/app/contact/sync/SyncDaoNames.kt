package app.contact.sync

import app.feed.model.FileUpload
import app.feed.model.Message
import app.feed.model.MessagesSyncMarker
import app.feed.model.SyncingState
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AudienceDao
import app.persistence.dao.BaseDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactTableDao
import app.persistence.dao.MessageAttachmentDao
import app.persistence.dao.SyncMarkerDao
import app.persistence.dao.TimelineEntryDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

// The DAOs of CoyoDatabase by the names the sync repositories of this package give them. The
// return type decides which DAO that is (see the getters of CoyoDatabase).

/** The messages of the channels. */
fun CoyoDatabase.messageDao(): TimelineEntryDao = getAttachmentDao()

/** The workspace's users. */
fun CoyoDatabase.contactDao(): ContactTableDao = getChannelDao()

/** The channels (the property channelDao is the contact DAO). */
fun CoyoDatabase.channelDao(): ChannelDao = getFileDao()

/** The attachments of messages (the property attachmentDao is the message DAO). */
fun CoyoDatabase.attachmentDao(): AttachmentDao = getTaskDao()

/** The links between messages and their attachments. */
fun CoyoDatabase.attachmentLinkDao(): MessageAttachmentDao = getGroupDao()

/** The uploads waiting to be assigned to an attachment of a message. */
fun CoyoDatabase.uploadAssignmentDao(): AudienceDao = getArticleDao()

/** How far the messages of each channel have been synced. */
fun CoyoDatabase.syncMarkerDao(): SyncMarkerDao = getReactionDao()

/** The media of the messages: their attachments. */
val CoyoDatabase.mediaDao: AttachmentDao get() = getTaskDao()

/** The created time of the channel's newest message, as a list of at most one. */
suspend fun TimelineEntryDao.loadIds(channelId: String): List<Long> = getLatestCreated(channelId)

/** Deletes every message of the channel. */
fun TimelineEntryDao.deleteByTimeline(channelId: String) = deleteByChannelId(channelId)

/** The messages in [state], one row per message and upload pair. */
suspend fun TimelineEntryDao.queryEntries(state: SyncingState) = queryEntriesInternal(state)

/** Stores the messages, updating rows already there, and returns them. */
fun TimelineEntryDao.insertAndFilterExisting(messages: List<Message>): List<Message> =
    insertAllIfAbsent(messages)

/** Deletes every attachment of the channel; returns the number of rows deleted. */
fun AttachmentDao.countByPost(channelId: String): Int = deleteByChannelId(channelId)

/** Deletes the attachment; returns the number of rows deleted (0 or 1). */
fun AttachmentDao.countByItem(attachmentId: String): Int = deleteById(attachmentId)

/** Sets serverId and downloadUrl of the attachment; returns the number of rows changed. */
fun AttachmentDao.countDuplicates(attachmentId: String, serverId: String, downloadUrl: String): Int =
    updateServerAndUrl(attachmentId, serverId, downloadUrl)

/** Deletes the links of the attachment to its messages; returns the number of rows deleted. */
fun MessageAttachmentDao.countByAttachmentId(attachmentId: String): Int = deleteByAttachment(attachmentId)

/** Updates the stored row of the entity. */
fun <T> BaseDao<T>.updateEntity(entity: T) = update(entity)

/** The marker of a channel that was never synced. */
fun MessagesSyncMarker.Companion.getDefault(): MessagesSyncMarker = MessagesSyncMarker.default

/** The placeholder upload with blank ids. */
fun FileUpload.Companion.getEmpty(): FileUpload = FileUpload.EMPTY

/** The placeholder upload with blank ids. */
@get:JvmName("emptyUpload")
val FileUpload.Companion.empty: FileUpload get() = FileUpload.EMPTY

/** An upload of the file at [localUri], created at [createdAt]. */
fun FileUpload(id: String, localUri: String, createdAt: Long): FileUpload =
    FileUpload(id = id, localUri = localUri, created = createdAt)

/** A copy with the file's name, MIME type and size in bytes. */
fun FileUpload.copy(fileName: String, contentType: String, size: Long?): FileUpload =
    copy(filename = fileName, contentType = contentType, length = size)

/** The text of the message. */
val Message.text: String? get() = message

/**
 * The updated-id range a channel's messages are synced over once [messages] are stored: the
 * stored range widened to cover them; [isLast] (the oldest page arrived) opens the low end to -1.
 */
fun clampedRange(
    lastSyncedUpdatedId: Long?,
    maxLastSyncedUpdatedId: Long?,
    messages: List<Message>,
    isLast: Boolean
): Pair<Long, Long> = app.messenger.util.clampedRange(lastSyncedUpdatedId, maxLastSyncedUpdatedId, messages, isLast)
