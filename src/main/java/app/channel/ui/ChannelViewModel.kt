/*
 * Keeps the state of one open chat for its screen and runs the chat's actions away from the main
 * thread. Room reads are exposed as LiveData that the invalidation tracker runs again whenever the
 * named tables change. The message list is paged through a raw joined query on the database
 * executor. Server calls go either through RxJava, subscribed on the database scheduler and
 * observed on the main one, or through coroutines launched in this object's own scope on the
 * database dispatcher. Voice recording is driven by LiveData: setting a name starts a recording
 * and derives its cache file path, and sending or discarding clears the state again.
 */
package app.channel.ui

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import app.base.FeatureFlags
import app.channel.ChannelWithContactsModel
import app.chat.ui.state.GroupPosition
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.ContactRepository
import app.contact.sync.FileUploadRepository
import app.contact.sync.MessageDaoWrapper
import app.db.migrations.ChannelMessage
import app.db.migrations.ChatItem
import app.db.migrations.SessionPreferences
import app.feed.model.AttachmentFileUpload
import app.feed.model.AttachmentUpload
import app.feed.model.Channel
import app.feed.model.FileUpload
import app.feed.model.Message
import app.feed.model.MessageContactAttachment
import app.feed.model.SyncingState
import app.home.channellist.getColumnsWithPrefix
import app.network.interactors.ChannelsRepository
import app.persistence.dao.readRowsKeepQuery
import app.sync.FileTransferManager
import app.sync.FileUploader
import app.ui.error.ErrorStateHandler
import app.ui.messaging.format.TimeFormatter
import app.util.ContactMatcher
import app.util.UniqueIdGenerator
import com.quaranix.messenger.android.io.persistence.data.Attachment
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.feed.model.Contact
import app.messenger.util.observeOnce

/**
 * State of one open chat: its messages and members from Room, the pending uploads, the voice
 * recording and the actions the chat screen starts.
 */
class ChannelViewModel internal constructor(
    val channelId: String,
    private val cacheDir: String,
    val sharedPrefsStorage: SessionPreferences,
    val mainThreadScheduler: Scheduler,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    val errorHandler: ErrorStateHandler,
    private val uniqueIdGenerator: UniqueIdGenerator,
    val fileUploader: FileUploader,
    val mediaService: FileTransferManager,
    val attachmentDaoWrapper: FileUploadRepository,
    private val timeFormatter: TimeFormatter,
    val contactUtils: ContactMatcher,
    val messageDaoWrapper: MessageDaoWrapper,
    internal val channelDaoWrapper: ChannelSyncRepository,
    val contactRepository: ContactRepository,
    private val dbDispatcher: CoroutineContext,
    private val featureManager: FeatureFlags,
    private val channelsRepository: ChannelsRepository
) : ViewModel(), CoroutineScope, UploadDismissListener {

    /**
     * A SupervisorJob lets one failing launch fail on its own without cancelling the others
     * started from this scope; onCleared cancels it.
     */
    private val job = SupervisorJob()
    /**
     * Every launch in this class runs on the database dispatcher as a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    /**
     * Holds only the subscription made in loadChannel and is disposed in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * The Room database behind the contact repository, used by every raw query and invalidation
     * tracker below.
     */
    private val database = contactRepository.database

    val loading = MutableLiveData(false)
    /**
     * Set to true by the name observer and to false by sendVoiceMessage and discardVoiceRecording.
     */
    val isRecording = MutableLiveData(false)
    val canRecord = MutableLiveData(true)
    val uploadInProgress = MutableLiveData(false)
    /** The file name of the recording to start; the path of the file follows in [voiceRecordingFilePath]. */
    val voiceRecordingName = MutableLiveData<String>()
    /**
     * The name observer sets it to cacheDir joined with the name. sendVoiceMessage empties it,
     * while discardVoiceRecording only deletes the file and leaves the value in place.
     */
    val voiceRecordingFilePath = MutableLiveData<String>()
    /** A string resource to show as a toast, 0 for none. */
    val infoMessage = MutableLiveData(0)
    /**
     * observeAttachmentState sets it to the caller's state when the file's transfer is neither
     * running nor queued.
     */
    val uploadStates = MutableLiveData<ContentState>()

    /**
     * Observes for the whole life of the view model with no lifecycle owner, so every non-blank
     * name set by any caller starts a recording.
     */
    init {
        voiceRecordingName.observeForever(recordingNameObserver())
    }

    /**
     * Null or blank names, which sendVoiceMessage and discardVoiceRecording set, are ignored, so
     * clearing the name neither restarts recording nor touches the path. For example, the name
     * rec1.m4a with cacheDir /data/cache gives the path /data/cache/rec1.m4a.
     */
    private fun recordingNameObserver() = Observer<String> { name ->
        if (!name.isNullOrBlank()) {
            isRecording.value = true
            voiceRecordingFilePath.value = File(cacheDir, name).absolutePath
        }
    }

    /** The messages of the chat, newest first (the list shows them from the bottom), with their authors and attachments. */
    val messages: LiveData<PagedList<ChatItem>> by lazy {
        // Columns are aliased with table prefixes, such as message_id, contact_id and
        // attachment_id, so the three id columns do not collide in the cursor. The LEFT JOINs keep
        // messages that have no contact or attachment, with nulls for the missing side. A message
        // with two attachments comes back as two rows.
        val query = SimpleSQLiteQuery(
            "SELECT " + messageColumns.joinToString(", ") { "message.$it AS message_$it" } + ", " +
                Contact.getColumnsWithPrefix("contact", "contact_") + ", " +
                attachmentColumns.joinToString(", ") { "attachment.$it AS attachment_$it" } +
                " FROM message LEFT JOIN contact ON message.contact = contact.id" +
                " LEFT JOIN message_attachment ON message_attachment.messageId = message.id" +
                " LEFT JOIN attachment ON attachment.id = message_attachment.attachmentId" +
                " WHERE message.channelId = ? ORDER BY message.created DESC",
            arrayOf<Any>(channelId)
        )
        // The mapper, which receives this view model, turns each loaded page of joined rows into
        // chat items.
        val factory = database.getAttachmentDao().getPagedMessages(query)
            .mapByPage(MessageTripleMapper<List<MessageContactAttachment>, List<ChatItem>>(this))
        // Pages of 50 rows are fetched on the database executor. The lazy delegate builds the list
        // once, so every observer shares the same list.
        LivePagedListBuilder(factory, 50).setFetchExecutor(dbExecutor).build()
    }

    /**
     * Reloads the chat from the server and stores it. The load starts at once; the returned
     * Single gives the stored chat.
     */
    fun loadChannel(channelId: String): Single<Channel> {
        // The blocking request runs inside the callable, so the network call and the save both
        // happen on the database scheduler.
        val load = Single.fromCallable {
            val response = channelsRepository.coyoApiInterface.getChannel(channelId).blockingGet()
            val body = response.body()
            // A failed status or a missing body becomes an error of the Single, and nothing is
            // saved.
            if (!response.isSuccessful || body == null) throw com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
            // saveChannels receives a one-item list, and the first entry of its result is taken as
            // the stored chat.
            channelDaoWrapper.saveChannels(listOf(body))[0]
        }.subscribeOn(dbScheduler).observeOn(mainThreadScheduler).cache()
        // cache() shares one run between this subscription and every caller's, so subscribing to
        // the returned Single does not send the request again. An error reaches the error handler
        // through this subscription and is also replayed to callers.
        disposables.add(load.subscribe({ }, errorHandler::handle))
        return load
    }

    /** The chat with its active members and pin, again after each change of those tables. */
    fun channel(channelId: String): LiveData<ChannelWithContactsModel?> {
        // channel_pin is LEFT JOINed so that an unpinned chat still yields a row, with a null
        // pinned column.
        val query = "SELECT channel.*, channel_pin.pinned AS pinned FROM channel" +
            " LEFT JOIN channel_pin ON channel.id = channel_pin.channelId WHERE channel.id = ?"
        // The callable runs again whenever any of the four tables changes. false means it is not
        // run inside a transaction.
        return database.invalidationTracker.createLiveData(
            arrayOf("channel", "channel_contact", "contact", "channel_pin"), false,
            Callable<ChannelWithContactsModel?> {
                // The statement is taken from Room's pool and returned with release once its rows
                // are read.
                val statement = RoomSQLiteQuery.acquire(query, 1).apply { bindString(1, channelId) }
                val channel = database.readRowsKeepQuery(statement) { it.readChannel() }.firstOrNull()
                statement.release()
                // With no row the result is null. A non-null pinned value builds the pin model,
                // and a null one leaves the chat unpinned.
                channel?.let { (channel2, pinned) ->
                    ChannelWithContactsModel(channel2, members(channelId), pinned?.let { app.feed.model.ChannelPinned(channelId, it) })
                }
            })
    }

    /**
     * Only links that are active and not deleted count as members. The ids are then resolved
     * through the contact repository, and a null answer becomes an empty list.
     */
    private fun members(channelId: String): List<Contact> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT contact.id FROM contact JOIN channel_contact ON contact.id = channel_contact.contactId" +
                " WHERE channel_contact.channelId = ? AND channel_contact.active = 1 AND channel_contact.deleted = 0", 1
        ).apply { bindString(1, channelId) }
        val ids = database.readRowsKeepQuery(statement) { it.getString(0) }
        statement.release()
        return contactRepository.getContactsBySlugsOrIds(ids).orEmpty()
    }

    private fun android.database.Cursor.readChannel(): Pair<Channel, Int?> {
        // A missing column (index below zero) and an SQL NULL both read as null, so the reader
        // also works when a column is not selected.
        fun text(name: String) = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getString(it) }
        fun number(name: String) = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getLong(it) }
        // Integer flags become true for any non-zero value. admins is split on commas with blank
        // pieces dropped, so "a,,b" gives [a, b]. A type string that names no enum constant makes
        // valueOf throw.
        val channel = Channel(
            id = text("id").orEmpty(),
            type = text("type")?.let { com.quaranix.messenger.android.io.persistence.data.ChannelType.valueOf(it) },
            name = text("name"),
            updated = number("updated"),
            updatedId = number("updatedId") ?: 0L,
            message = text("message"),
            admins = text("admins")?.split(",")?.filter { it.isNotBlank() },
            deleted = number("deleted")?.let { it != 0L },
            muted = number("muted")?.let { it != 0L }
        )
        // The pin is returned next to the chat rather than inside it.
        return channel to number("pinned")?.toInt()
    }

    /** The unread messages of the chat for the signed-in user. */
    fun messageCount(channelId: String): LiveData<Int?> = unreadCounts.getOrPut(channelId) {
        // The count is kept per chat and per signed-in user, and the user id is read again each
        // time the query runs. With no row the result is null, not zero.
        database.invalidationTracker.createLiveData(arrayOf("unread_message_count"), false, Callable<Int?> {
            val statement = RoomSQLiteQuery.acquire(
                "SELECT count FROM unread_message_count WHERE channelId = ? AND contactId = ?", 2
            ).apply {
                bindString(1, channelId)
                bindString(2, sharedPrefsStorage.getUserId())
            }
            val count = database.readRowsKeepQuery(statement) { it.getInt(0) }.firstOrNull()
            statement.release()
            count
        })
    }

    /**
     * Caches one LiveData per chat id, so repeated calls for the same chat return the same object
     * instead of creating a new tracker query.
     */
    private val unreadCounts = mutableMapOf<String, LiveData<Int?>>()

    /** The files picked for the next message of this chat. */
    fun attachmentUploads(channelId: String): LiveData<List<ChannelAttachment>?> {
        // Lists only uploads that are not yet tied to an attachment, oldest first. The query runs
        // again after a change to either table.
        return database.invalidationTracker.createLiveData(arrayOf("file_upload", "attachment_upload"), false,
            Callable<List<ChannelAttachment>?> {
                val statement = RoomSQLiteQuery.acquire(
                    "SELECT file_upload.* FROM file_upload JOIN attachment_upload ON attachment_upload.id = file_upload.id" +
                        " WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL ORDER BY file_upload.created", 1
                ).apply { bindString(1, channelId) }
                val uploads = database.readRowsKeepQuery(statement) { it.readFileUpload() }
                statement.release()
                // Each row is wrapped again with a null attachment id and this chat's id, the same
                // shape that addFile stores.
                uploads.map { AttachmentFileUpload(AttachmentUpload(it.id, null, channelId), it) }
            })
    }

    /**
     * A missing state defaults to WAITING and a missing created time to 0, and sendOriginalFile is
     * true only when the column is exactly 1.
     */
    private fun android.database.Cursor.readFileUpload(): FileUpload {
        fun text(name: String) = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getString(it) }
        fun number(name: String) = getColumnIndex(name).let { if (it < 0 || isNull(it)) null else getLong(it) }
        return FileUpload(
            id = text("id").orEmpty(),
            serverUid = text("serverUid"),
            localUri = text("localUri").orEmpty(),
            filename = text("filename"),
            contentType = text("contentType"),
            length = number("length"),
            created = number("created") ?: 0L,
            uploaded = number("uploaded"),
            uploadState = text("uploadState")?.let { com.quaranix.messenger.android.io.model.UploadState.valueOf(it) }
                ?: com.quaranix.messenger.android.io.model.UploadState.WAITING,
            sendOriginalFile = number("sendOriginalFile") == 1L
        )
    }

    /** Puts a picked file into the upload queue of this chat. */
    fun addFile(uri: Uri, sendOriginalFile: Boolean) {
        // The same id keys both the file upload record and the attachment upload record.
        val id = uniqueIdGenerator.next()
        val upload = FileUpload(id = id, localUri = uri.toString(), created = System.currentTimeMillis(), sendOriginalFile = sendOriginalFile)
        attachmentDaoWrapper.submitUpload(AttachmentFileUpload(AttachmentUpload(id, null, channelId), upload))
        // The upload starts at once; the message that takes the file waits for its server id.
        fileUploader.startUpload(upload)
    }

    /** Starts the upload of a picked file. */
    fun launchUpload(upload: FileUpload) {
        fileUploader.startUpload(upload)
    }

    /** Removes a picked file from the upload strip and stops its upload. */
    override fun onDismiss(upload: FileUpload) {
        // dismissAttachmentUpload runs as a child of job on the database dispatcher.
        launch { dismissAttachmentUpload(upload) }
    }

    /** Mutes the chat when it is not muted and unmutes it otherwise; answers with the stored chat. */
    fun toggleMute(): Single<Channel> =
        channelsRepository.toggleChannelMute(channelId, sharedPrefsStorage.getUserId())
            .map { it.toChannel(sharedPrefsStorage.getUserId()) }
            .subscribeOn(dbScheduler)
            .observeOn(mainThreadScheduler)

    /** Deletes an own message on the server; it stays in the chat as deleted. */
    fun deleteMessage(message: ChannelMessage) {
        // Any failure, including a non-success status, goes to the error handler and leaves the
        // local row unmarked.
        launch {
            try {
                // A message without a serverId is addressed by its local id.
                val response = channelsRepository.coyoApiInterface.deleteChatMessage(
                    sharedPrefsStorage.getUserId(), message.message.serverId ?: message.message.id
                )
                if (!response.isSuccessful) throw com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
                // The row is marked deleted only after the server has accepted the request.
                database.getAttachmentDao().markDeleted(message.message.id)
            } catch (t: Throwable) {
                errorHandler.handle(t)
            }
        }
    }

    /** Leaves a group or archives a single chat; the chat is removed locally afterwards. */
    fun leave(channelId: String): Completable =
        channelsRepository.removeUserFromChannel(channelId, sharedPrefsStorage.getUserId())
            .subscribeOn(dbScheduler)
            .observeOn(mainThreadScheduler)

    fun clearSelection() {
        selectedMessages.clear()
    }

    private val selectedMessages = mutableSetOf<String>()

    /**
     * Looks up the attachment's transfer state once: while its download runs or waits, it is
     * stopped (the Cancel download option, which the options offer only then, or a tap on the file
     * meanwhile); otherwise the screen is asked to open or share the file as [state] says.
     */
    fun observeAttachmentState(attachment: Attachment, owner: LifecycleOwner, state: ContentState) {
        // observeOnce takes only the first state, so the decision is made once per call and later
        // state changes are not followed.
        mediaService.observeTransferState(attachment).observeOnce(owner, Observer {
            if (it is FileTransferManager.TransferState.Progress || it is FileTransferManager.TransferState.Queued) {
                mediaService.cancelDownload(attachment).observeOnce(owner, Observer { })
            } else {
                uploadStates.value = state
            }
        })
    }

    fun deleteAttachment(attachment: Attachment) {
        // Removes the upload record that has the attachment's id, on the database dispatcher.
        launch { attachmentDaoWrapper.deleteUploadById(attachment.id) }
    }

    fun sendVoiceMessage() {
        // The path is read before the state is reset. The reset happens even when there is nothing
        // to send, so recording always ends here.
        val path = voiceRecordingFilePath.value
        voiceRecordingFilePath.value = ""
        isRecording.value = false
        voiceRecordingName.value = ""
        if (path.isNullOrBlank()) return
        // This runs on viewModelScope with the database dispatcher rather than through launch, so
        // it is not a child of job, although it still ends when the view model is cleared.
        viewModelScope.launch(dbDispatcher) {
            SendRecordingJob(this@ChannelViewModel, uniqueIdGenerator.next(), Uri.fromFile(File(path)), "audio/mp4", true)()
        }
    }

    fun discardVoiceRecording() {
        // Deletes the recorded file. The path LiveData keeps its old value until the next name
        // sets a new one.
        voiceRecordingFilePath.value?.let { File(it).delete() }
        isRecording.value = false
        voiceRecordingName.value = ""
    }

    /** Whether files may be attached in this chat. */
    fun canAttachFiles(): Boolean = featureManager.hasBackendV20()

    /** Whether voice messages may be recorded here. */
    fun canRecordVoice(): Boolean = featureManager.isOnAllowedHost()

    /** How a message stands to its neighbour in the list. */
    fun getMessageStatusType(current: MessageContactAttachment, neighbour: MessageContactAttachment): GroupPosition =
        GroupPosition.None

    /**
     * Disposing stops the loadChannel subscription, and cancelling job stops every coroutine
     * started through launch.
     */
    override fun onCleared() {
        disposables.dispose()
        job.cancel()
    }

    private companion object {
        /**
         * Each name is aliased as message_<name> in the paged query, so the list must match
         * columns of the message table.
         */
        val messageColumns = listOf(
            "id", "serverId", "channelId", "message", "notificationType", "notificationArg1", "notificationArg2",
            "created", "contact", "updatedId", "syncingState", "hasAttachments", "deleted"
        )
        /**
         * Each name is aliased as attachment_<name> in the paged query, so the list must match
         * columns of the attachment table.
         */
        val attachmentColumns = listOf(
            "id", "serverId", "channelId", "name", "originalMimeType", "contentType", "length", "created", "modified",
            "downloadUrl", "localUri", "fileId", "storage", "storageAvailable", "webViewLink", "width", "height", "displayName"
        )
    }
}
