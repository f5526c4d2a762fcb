package app.channel.ui

import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.chat.attachments.ChatBoxView
import app.db.migrations.SessionPreferences
import app.messenger.util.observeOnce
import app.sync.FileTransferManager
import app.toast.Toaster
import app.ui.error.SessionState

/*
 * Names under which the chat screen asks Koin for its helpers, and the classes that do each job.
 */

/** The settings of the signed-in user. */
typealias SettingsStore = SessionPreferences

/** The decoration of the message list: the day of the messages above them. */
typealias MessageDayDecoration = DateHeaderDecoration

/** The adapter of the strip of picked files above the chat box. */
typealias ChannelLayoutHelper = AttachmentUploadAdapter

/** Shows short messages to the user. */
typealias ChannelToaster = Toaster

/** Downloads and saves the attachments of the chat. */
typealias AttachmentService = FileTransferManager

/** Sends what the chat box hands over. */
typealias ActionDispatcher = ChannelMessageSender

/** The chat screen that the split-out helpers of this package work on. */
typealias ChannelActivity = MessageChannelActivity

/** What the error handler of the chat reports to the screen. */
typealias ScreenEvent = SessionState

/** Shows the string as a short toast. */
fun Toaster.showMessage(@StringRes resId: Int) = showResource(resId, Toast.LENGTH_SHORT)

/** Loading while no page has arrived yet, empty for no messages, filled otherwise. */
fun <T : Any> LiveData<PagedList<T>>.toContentState(): app.paging.ContentState {
    val list = value
    return when {
        list == null -> app.paging.ContentState.LOADING
        list.isEmpty() -> app.paging.ContentState.EMPTY
        else -> app.paging.ContentState.FILLED
    }
}

/** The text that discards the recording; it stands where the input is while recording. */
internal val ChatBoxView.cancelRecordingButton: TextView get() = cancelRecordingText

/** The button that ends and sends the recording. */
internal val ChatBoxView.sendRecordingButton: ImageButton get() = voiceSendButton

/** The time recorded so far. */
internal val ChatBoxView.recordingTimeCounter: Chronometer get() = recordingTimer

/** The microphone next to the timer, which blinks while recording. */
internal val ChatBoxView.blinkingMicrophone: ImageButton get() = micButton

/** Whether picked files wait to be sent with the next message. */
internal fun ChatBoxView.setAttachmentsAvailable(available: Boolean) {
    attachmentsAvailable = available
}

/** A chat that is gone for the signed-in user (left or archived) is stored as deleted. */
internal val app.feed.model.Channel.archived: Boolean?
    get() = deleted

/** Whether this is a group chat; null while the type is not known. */
internal val app.feed.model.Channel.group: Boolean?
    get() = type?.let { it == com.quaranix.messenger.android.io.persistence.data.ChannelType.GROUP }

/**
 * Whether the file has to be fetched through the file transfer before it can be opened: files
 * kept in the app's own storage do, files of other storages open from their address.
 */
internal fun com.quaranix.messenger.android.io.persistence.data.Attachment.needsDownload(): Boolean = isLocal

/** Shows the attachments in the photo viewer. */
internal fun app.base.Navigator.openAttachments(attachments: List<com.quaranix.messenger.android.io.persistence.data.Attachment>) =
    openPhotoDetail(attachments.toMutableList())

/** A file picked for the next message of the chat, with its place in the chat's upload queue. */
typealias ChannelAttachment = app.feed.model.AttachmentFileUpload

/** The picked file. */
internal val app.feed.model.AttachmentFileUpload.upload: app.feed.model.FileUpload
    get() = fileUpload

/** Hands the next value to [observer] and then stops observing; named for the chat's callers. */
internal fun <T> LiveData<T>.observeOnce(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<T>) =
    observeOnce(lifecycleOwner = owner, observer = observer)

/** Observes while [owner] is started; named for the chat's callers. */
internal fun <T> LiveData<T>.observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) =
    observe(owner, observer)

/** An action offered for a message in its options sheet. */
typealias MessageAction = ItemOption

/**
 * Whether own delivered messages may be deleted; the permission check of the app stores this
 * for the signed-in user.
 */
internal val app.base.FeatureFlags.deleteMessagingEnabled: Boolean
    get() = getPrefs().rxPreferences.getBoolean("engage_delete_messages_enabled", false).get()

/** Whether an upload job for [uploadKey] runs, again after each change of the running jobs. */
internal fun app.sync.FileUploader.hasQueuedUploads(uploadKey: String): LiveData<Boolean> =
    androidx.lifecycle.Transformations.map(uploadJobsLiveData) { jobs -> jobs.containsKey(uploadKey) }
