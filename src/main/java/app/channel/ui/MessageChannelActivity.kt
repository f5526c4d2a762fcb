/*
 * Base chat screen for one channel: it pulls its helpers lazily from the Koin container and turns
 * the channel view model's LiveData into list updates, dialogs, toasts and chat box visibility
 * changes. onCreate loads the channel by its id, gives the view model to the list scroller, and
 * then observes messages, attachment states, uploads, loading, recording and info messages. Most
 * user actions call back into the view model. Voice messages share one MediaRecorder: a non-blank
 * recording path starts it, and setRecordingState stops it and then discards or sends. Picker
 * results return through onActivityResult as request codes 101, 102 and 103, and each picked Uri
 * goes to addFile.
 */
package app.channel.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import app.chat.attachments.onAnimationFinished
import app.chat.attachments.VoidObserver
import app.chat.attachments.hideKeyboard
import app.channel.contact.LinkMessageClickHandler
import app.feed.model.FileUpload
import com.quaranix.messenger.android.feature.channel.ChannelReadPutter
import com.quaranix.messenger.android.feature.channel.DraftManager
import com.quaranix.messenger.android.feature.channel.MessageContactAdapter
import com.quaranix.messenger.android.feature.channel.QuickToBottomVisualizer
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import java.util.UUID
import timber.log.Timber
import app.channel.contact.AttachmentOpener
import app.channel.contact.AttachmentOpenAction
import app.channel.contact.AttachmentShareAction
import app.feed.model.ChannelContact
import app.db.migrations.ChannelMessage
import app.channel.ChannelWithContactsModel
import app.util.debounce
import app.util.openCamera
import app.util.openImagePicker
import app.feed.model.Contact
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import app.messenger.util.observeOnce
import app.messenger.util.showToast
import androidx.annotation.StringRes

/**
 * Subclasses must supply onAttachmentAction and may override applyChannelState and channelType.
 * Each helper below is created on its first read, not when the activity is built.
 */
abstract class MessageChannelActivity : BaseActivity(), AttachmentActionListener,
    LinkMessageClickHandler,
    ChannelScreenListener, ChannelContactDelegate, AttachmentUploadListener {


    /**
     * onCreate submits every messages list to this adapter and watches its insertions to follow
     * the newest message.
     */
    internal val messageContactAdapter: MessageContactAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MessageContactAdapter>()
    }

    /**
     * Used by the uploadStates observer in onCreate when an attachment must be downloaded before
     * it is opened or shared.
     */
    private val attachmentDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AttachmentOpener>()
    }

    /**
     * Two LinearLayoutManager instances come from the container and are told apart only by their
     * qualifier name: this one drives the message list, and attachmentsLayoutManager drives the
     * row of uploads.
     */
    internal val messagesLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LinearLayoutManager>(qualifier = named("MessagesLayoutManager"))
    }
    internal val preferences: SettingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SettingsStore>()
    }
    /**
     * onCreate gives it the view model and its starting scroll mode. setRecordingState and the
     * adapter observer scroll through it.
     */
    private val messageListScroller: MessageListScroller by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MessageListScroller>()
    }

    /**
     * This class never calls it; its one use is the bare read at the end of onCreate.
     */
    private val channelReadPutter: ChannelReadPutter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChannelReadPutter>()
    }
    private val quickToBottomVisualizer: QuickToBottomVisualizer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<QuickToBottomVisualizer>()
    }
    internal val storagePolicy: MessageDayDecoration by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MessageDayDecoration>()
    }
    /**
     * A NotificationCanceller; onCreate calls cancelNotifications on it each time the screen is
     * created.
     */
    private val sharedViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<NotificationCanceller>() }

    internal val draftManager: DraftManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<DraftManager>()
    }
    /**
     * The screen's layout object. onCreate calls inject(this) on it before any observer reaches
     * its views.
     */
    internal val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChannelScreenLayout>()
    }
    /**
     * The channel id, taken from the container as a String qualified "ChannelId". It keys
     * loadChannel, the count, channel and upload queries, and the leave request.
     */
    internal val channelId by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.get<String>(named("ChannelId"))
    }
    /**
     * It emits sets of changed ids, and onCreate starts a sync for each set.
     */
    private val syncLoadingIndicator: SyncLoadingIndicator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SyncLoadingIndicator>()
    }
    /**
     * Unlike the other lazies, this one takes no lock, so two threads reading it first at the same
     * time could each create one. onCreate reads it first, on the main thread, and Koin's
     * getViewModel ties the instance to this activity.
     */
    internal val viewModel: ChannelViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ChannelViewModel>()
    }

    internal val attachmentsLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LinearLayoutManager>(qualifier = named("AttachmentsLayoutManager"))
    }

    internal val layoutHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChannelLayoutHelper>()
    }

    /**
     * applyChannelState checks the channel's contacts against it; a false result closes the
     * screen.
     */
    private val permissionChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChannelPermissionChecker>()
    }
    /**
     * The JvmName keeps this property's generated getter apart from the getHostContext() function
     * further down.
     */
    @get:JvmName("hostContextLazy")
    private val hostContext: ChannelToaster by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ChannelToaster>()
    }
    private val attachmentService: AttachmentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AttachmentService>()
    }
    private val actionDispatcher: ActionDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ActionDispatcher>()
    }

    /**
     * One recorder for every recording on this screen. startRecording configures and starts it.
     * setRecordingState stops it, or resets it after a failed stop so it can be configured again.
     */
    private val recorder: MediaRecorder by lazy {
        MediaRecorder()
    }

    /**
     * Holds the sync that is still running, so that the next set of changed ids can cancel it.
     */
    private var syncJob: Job? = null

    /**
     * Closes the screen when the channel is archived or the contact check fails. The flags are
     * still copied afterwards, because finish only asks the system to close the activity. A null
     * group counts as false, and isSharedChannel is taken from the channel's muted flag.
     */
    open fun applyChannelState(channelWithContacts: ChannelWithContactsModel) {
        if (channelWithContacts.channel.archived == true || !permissionChecker.isOwnContact(channelWithContacts.channelContacts)) {
            finish()
        }
        isGroupChannel = channelWithContacts.channel.group ?: false
        isSharedChannel = channelWithContacts.channel.muted ?: false

        // isRestricted is true only when a pin record exists and its pinned field is 1. For
        // example, a record with pinned 0, or no record at all, gives false.
        isRestricted =
            if (channelWithContacts.channelPinned != null) {
                channelWithContacts.channelPinned!!.pinned == 1
            } else {
                false
            }

    }


    /**
     * Each subclass must implement this.
     */
    abstract fun onAttachmentAction()


    /**
     * Shows a destructive-style dialog. messagesToDeleteCount both selects the plural form and
     * fills the number into it, so a count of 3 reads as the three-item form. Only the positive
     * button deletes. Cancel, back and dismiss clear the selection. The dialog also dismisses
     * after Delete, so the selection is cleared after deleteMessage as well.
     */
    override fun confirmDeleteMessages(
        messageChannel: ChannelMessage,
        messagesToDeleteCount: Int
    ) {
        val dialog = MaterialAlertDialogBuilder(this, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying)
        dialog.setTitle(getString(R.string.shared_delete))
        dialog.setMessage(
            this.resources.getQuantityString(
                R.plurals.messaging_delete_message_confirmation_subtitle,
                messagesToDeleteCount,
                messagesToDeleteCount
            )
        )
        dialog.setPositiveButton(R.string.shared_delete) { _, _ ->
            viewModel.deleteMessage(messageChannel)
        }
        dialog
            .setNegativeButton(R.string.shared_cancel) { _, _ -> viewModel.clearSelection() }
            .setOnDismissListener { viewModel.clearSelection() }
            .setOnCancelListener { viewModel.clearSelection() }
            .show()

    }

    /**
     * Hides the keyboard first. Group channels get the leave wording and other channels get the
     * archive wording, but both confirm with the same leave(channelId) call. Success is ignored
     * and errors are only logged. The archived toast appears as soon as the request is subscribed,
     * not when it succeeds.
     */
    fun showLeaveOrArchiveDialog(isGroupChannel: Boolean) {
        binding.chatBox.hideKeyboard()
        val title = getString(if (isGroupChannel) R.string.shared_leave else R.string.messaging_channel_archive)
        val message = getString(
            if (isGroupChannel) R.string.messaging_channel_leave_confirmation else R.string.messaging_channel_archive_confirmation
        )
        val actionText = getString(if (isGroupChannel) R.string.shared_leave else R.string.shared_archive)

        MaterialAlertDialogBuilder(
            this,
            R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
        )
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(actionText) { dialog, _ ->
                val leaveRequest = this.viewModel.leave(channelId)

                leaveRequest.subscribe(
                    { },
                    { Timber.w(it) }
                )
                hostContext.showMessage(R.string.messaging_channel_archived)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.shared_cancel) { _, _ -> }
            .show()
    }


    /**
     * Set only by applyChannelState from the channel's group flag.
     */
    private var isGroupChannel = false
    /** Whether the chat is muted for the signed-in user. */
    internal var isSharedChannel = false
    /**
     * Set by applyChannelState from the pin record; see the example there.
     */
    internal var isRestricted = false


    /**
     * Opens the system chooser for any file type with multiple selection allowed. The request code
     * is 102, and onActivityResult reads the picks back from clipData or data.
     */
    internal val onPickDocument = {
        this.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            flags = (flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            type = "*/*"
        }, 102)
    }

    /**
     * Request code 101. onActivityResult handles it in the same branch as the camera's 103.
     */
    internal val onPickMedia = {
        openImagePicker(101)

    }
    /**
     * Adds a Uri that arrives directly, without going through an activity result.
     */
    internal val onUriSelected = { uri: Uri ->
        this.viewModel.addFile(uri, true)
    }

    /**
     * Request code 103, handled together with 101.
     */
    internal val onPickImage = {
        openCamera(103)

    }

    /**
     * A result that is not RESULT_OK goes straight to super, whatever the request code. Unknown
     * request codes also go to super.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {

            101, 103 -> {
                data?.data?.path?.let { filename ->
                    try {
                        this.viewModel.addFile(Uri.parse(filename), true)
                    } catch (e: Exception) {
                        // An exception from parsing or from addFile is logged at debug level, and
                        // that pick is dropped.
                        Timber.d("Uri could not be parsed")
                    }
                }
            }
            102 -> {
                data?.let { intent ->
                    var clipLength = intent.clipData?.itemCount ?: 0
                    if (clipLength > 0) {
                        intent.clipData?.let {
                            for (i in 0 until clipLength)
                                this.viewModel.addFile(
                                    it.getItemAt(i).uri,
                                    true
                                )
                        }
                    } else {
                        intent.data?.let {
                            this.viewModel.addFile(it, true)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Without RECORD_AUDIO it only requests the permission with code 200 and does nothing else.
     * With the permission, it sets a fresh "voicemessage-<random UUID>.m4a" name, but only when
     * canRecord is true; a null canRecord counts as false.
     */
    private val requestRecordPermission = {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.RECORD_AUDIO),
                200
            )
        } else {
            if (viewModel.canRecord.value ?: false) {
                this.viewModel.voiceRecordingName.value =  "voicemessage-${UUID.randomUUID()}.m4a"
            }
        }
    }

    /**
     * A failure during navigation goes to the view model's error handler instead of being thrown.
     */
    override fun openUrl(url: String) {
        try {
            useCases.navigateFromUrl(url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }


    /**
     * Any exception while opening the contact's details is shown as a no-permission toast.
     */
    override fun onContactSelected(contact: Contact) {
        try {
            navigator.openContactDetails(contact.id)
        } catch (e: Exception) {
            toast(R.string.shared_no_permission_title)
        }
    }


    override fun onFileUploadRequested(upload: FileUpload) {
        viewModel.apply {
            launchUpload(upload)
        }
    }

    /**
     * The chat box returns to its idle layout and the time counter stops before the recorder is
     * touched, so the screen resets even if stop throws. A canceled recording is discarded.
     * Otherwise it is sent and the list scrolls to the last message. If stop throws, for example
     * because the recorder was never started, a toast appears and the recorder is reset, and
     * neither discard nor send runs.
     */
    fun setRecordingState(isCanceled: Boolean) {
        val chatBox = binding.chatBox
        chatBox.cancelRecordingButton.visibility = View.GONE
        chatBox.messageInputView.visibility = View.VISIBLE
        chatBox.attachMenu.visibility = View.GONE
        chatBox.micButton.visibility = View.VISIBLE
        chatBox.startRecordingButton.visibility = View.VISIBLE
        chatBox.sendRecordingButton.visibility = View.GONE
        chatBox.sendButton.visibility = View.GONE
        chatBox.recordingTimeCounter.stop()
        try {
            this.recorder.apply {
                stop()
            }
            if (isCanceled) {
                viewModel.discardVoiceRecording()
            } else {
                viewModel.sendVoiceMessage()
                messageListScroller.scrollToPosition(ScrollMode.SCROLL_TO_LAST_MESSAGE)

            }
        } catch (e: Exception) {
            toast(R.string.messaging_voice_message_start_recording_failed)
            recorder.reset()
        }
    }

    /**
     * The reverse layout swap of setRecordingState. The counter's base is set to elapsedRealtime
     * so it counts from zero. MediaRecorder needs these calls in this order: source, format,
     * encoder and output file, then prepare, then start. They run in a coroutine launched on this
     * activity.
     */
    private fun startRecording(voiceRecordingPath: String) {
        val chatBox = binding.chatBox
        chatBox.cancelRecordingButton.visibility = View.VISIBLE
        chatBox.messageInputView.visibility = View.GONE
        chatBox.micButton.visibility = View.GONE
        chatBox.startRecordingButton.visibility = View.GONE
        val sendRecordingButton = chatBox.sendRecordingButton
        sendRecordingButton.visibility = View.VISIBLE
        sendRecordingButton.drawable.setTint(
            ContextCompat.getColor(sendRecordingButton.context, R.color.action_color)
        )
        sendRecordingButton.drawable.mutate()
        chatBox.attachMenu.visibility = View.VISIBLE
        chatBox.sendButton.visibility = View.GONE
        chatBox.recordingTimeCounter.base = SystemClock.elapsedRealtime()
        chatBox.recordingTimeCounter.start()
        val animation = AnimationUtils.loadAnimation(chatBox.context, R.anim.blink_effect)
        chatBox.blinkingMicrophone.startAnimation(animation)
        launch {
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(voiceRecordingPath)
                prepare()
                start()
            }
        }
    }

    /** The Share option of a message's file (code 3 of its options): the file, downloaded first where needed, goes to a share chooser. */
    override fun onAttachmentPreview(attachment: Attachment) {
        // The ContentState passed here is one of the kinds that the uploadStates observer in
        // onCreate handles.
        viewModel.observeAttachmentState(attachment, this, ContentState.AttachmentShare(attachment))
    }

    /** A tap on a message's file, which opens it; the Cancel download option (code 0) while its download runs. */
    override fun onAttachmentClick(attachment: Attachment) {
        viewModel.observeAttachmentState(attachment, this, ContentState.AttachmentOpen(attachment))
    }

    /** The Download option of a message's file (code 4 of its options): the file is stored on the device. */
    override fun onAttachmentSave(attachment: Attachment) {
        viewModel.apply {
            if (attachment != Attachment.EMPTY) {
                // Attachment.EMPTY is skipped. The result is observed once through VoidObserver,
                // without a lifecycle owner.
                mediaService.saveAttachment(attachment).observeOnce(VoidObserver)
            }
        }
    }

    /** The Cancel upload option of a message whose file is still being uploaded (code 1 of its options). */
    override fun onAttachmentDownload(attachment: Attachment) {
        viewModel.apply {
            if (attachment != Attachment.EMPTY) {
                // The result is observed once, with this activity as owner, and the observer
                // ignores it.
                mediaService.cancelUpload(attachment).observeOnce(
                    this@MessageChannelActivity,
                    Observer { }
                )
            }
        }
    }

    override fun onAttachmentDeleteRequested(attachment: Attachment) {
        viewModel.apply {
            deleteAttachment(attachment)
        }
    }

    /**
     * Opens the attachments screen with a one-item list.
     */
    override fun onAttachmentQueued(attachment: Attachment) {
        navigator.openAttachments(listOf(attachment))
    }

    fun getChannelId() = channelId


    /**
     * The flag is passed on as isCanceled, so true discards the recording and false sends it.
     */
    internal val onRecordingToggled = { recordingState: Boolean ->
        setRecordingState(recordingState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the microphone request, code 200, is handled here.
        if (requestCode != 200) {
            return
        } else {
            // canRecord becomes true only when the first result is granted. A denial, or an empty
            // result from a cancelled request, leaves it unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this@MessageChannelActivity.viewModel.canRecord.value = true
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen while recording cancels the recording, so it is discarded rather than
        // sent.
        if (this.viewModel.isRecording.value == true) {
            setRecordingState(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadChannel(channelId)
        binding.inject(this)
        // owner, messagesObserver and scrollListener are the scroller's own members. The scroller
        // gets the view model and the first-unread mode before any messages are observed.
        messageListScroller.apply {
            this.viewModel = this@MessageChannelActivity.viewModel
            this.scrollMode = ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE
            // the initial scroll position is only applied on a fresh start
            if (savedInstanceState == null) this.viewModel.messages.observeOnce(
                owner = owner,
                observer = Observer { scrollToPosition(scrollMode) }
            )
            this.viewModel.messages.observe(
                owner = owner,
                observer = messagesObserver
            )
            owner.getBinding().messageList.addOnScrollListener(scrollListener)
        }

        // Each new set of changed ids cancels the sync still running and launches one for the new
        // set, so a newer set replaces an older one.
        syncLoadingIndicator.changedIds.observe(this, Observer<Set<String>> { ids ->
            syncJob?.cancel()
            syncJob = launch {
                syncLoadingIndicator.sync(ids)
            }
        })

        viewModel.uploadStates.observe(this, Observer<ContentState> {
            // OpenPicker opens the document chooser. Open and Share both download first when
            // needsDownload is true. Otherwise both navigate to a non-blank localUri, or show a
            // toast when there is none.
            it?.let { state ->
                when (state) {
                    is ContentState.OpenPicker ->
                        onPickDocument()
                    is ContentState.AttachmentOpen ->
                        if (state.attachment.needsDownload()) {
                            attachmentDownloader.apply {
                                // Inside apply, this is the downloader, so the action object
                                // receives the downloader, not the activity. The activity is named
                                // explicitly for observeOnce.
                                download(
                                    state.attachment,
                                    AttachmentOpenAction(this, state.attachment)
                                )
                                    .observeOnce(this@MessageChannelActivity, Observer { })
                            }
                        } else {
                            with(state.attachment) {
                                // The non-blank check is what makes the !! on localUri hold.
                                if (localUri.isNullOrBlank().not()) {
                                    useCases.navigateFromUrl(localUri!!)
                                } else {
                                    toast(R.string.file_not_downloaded_yet)
                                }
                            }
                        }
                    is ContentState.AttachmentShare ->
                        if (state.attachment.needsDownload()) {
                            attachmentDownloader.apply {
                                download(
                                    state.attachment,
                                    AttachmentShareAction(this, state.attachment)
                                )
                                    .observeOnce(this@MessageChannelActivity, Observer { })
                            }
                        } else {
                            with(state.attachment) {
                                if (localUri.isNullOrBlank().not()) {
                                    useCases.navigateFromUrl(localUri!!)
                                } else {
                                    toast(R.string.file_not_downloaded_yet)
                                }
                            }
                        }
                }
            }

        })
        // Every list goes to the adapter, and the content state is derived from the same LiveData
        // afterwards.
        viewModel.messages.observe(this, Observer {
            messageContactAdapter.submitList(it)
            binding.contentState = viewModel.messages.toContentState()
        })
        // A new newest message is scrolled into view once its row is in the list, while the list follows.
        messageContactAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // This acts only in SCROLL_TO_LAST_MESSAGE mode. For example, two rows inserted at
                // 0 scroll to 0, while rows inserted at 5, or any insertion in first-unread mode,
                // leave the list where it is.
                if (positionStart == 0 && messageListScroller.scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) messageListScroller.scrollToPosition(0)
            }
        })
        viewModel.messageCount(channelId).observe(this, Observer<Int?> {
            // A null count is ignored, so the counter keeps its last value.
            if (it != null) {
                binding.messageCounter.setCount(it)
            }
        })

        viewModel.channel(channelId).observe(this, Observer<ChannelWithContactsModel?> {
            // Null emissions are ignored. Each non-null one reapplies the channel state, which may
            // close the screen.
            if (it != null) {
                applyChannelState(it)
            }

        })
        viewModel.errorHandler.errorEvents.observe(this, Observer<ScreenEvent> { screenState ->
            sessionStateHandler.handleState(screenState)
        })


        viewModel.attachmentUploads(channelId).debounce(150L).observe(this, object : Observer<List<ChannelAttachment>?> {
            override fun onChanged(t: List<ChannelAttachment>?) {
                // A null or empty list hides the row and tells the chat box there are no
                // attachments.
                if (t.isNullOrEmpty()) {
                    binding.chatBox.setAttachmentsAvailable(false)
                    binding.attachmentUploadsRecyclerView.visibility = View.GONE
                } else {
                    binding.chatBox.setAttachmentsAvailable(true)
                    binding.attachmentUploadsRecyclerView.visibility = View.VISIBLE
                    var indexOfUpload =
                        layoutHelper.setAttachments(t.map { it.upload })
                    // setAttachments returns -1 when there is nothing to scroll to. Otherwise the
                    // scroll waits for the row's animation to finish; for example, index 2 scrolls
                    // to position 2 afterwards.
                    if (indexOfUpload != -1) {
                        binding.attachmentUploadsRecyclerView.onAnimationFinished {
                            attachmentsLayoutManager.scrollToPosition(indexOfUpload)
                        }
                    }

                }
            }
        })
        viewModel.loading.observe(this, Observer<Boolean> { show ->
            if (show) {
                loadingIndicator.show()
            } else {
                loadingIndicator.hide()
            }
        })
        // Recording hides the uploads row. When recording stops, only the chat box is shown again,
        // and the uploads row comes back on the next uploads emission.
        viewModel.isRecording.observe(this, Observer<Boolean> { isRecording ->
            if (isRecording) {
                binding.attachmentUploadsRecyclerView.visibility = View.GONE
            } else {
                binding.chatBox.visibility = View.VISIBLE
            }
        })

        // A blank path is ignored, so clearing the path never starts the recorder.
        viewModel.voiceRecordingFilePath.observe(this, Observer<String> { voiceRecordingPath ->
            if (voiceRecordingPath.isNotBlank()) startRecording(voiceRecordingPath)
        })
        viewModel.infoMessage.observe(this, Observer<Int> { messageResource ->
            if (messageResource != 0) {
                toast(messageResource)
            }
        })

        sharedViewModel.cancelNotifications()
        // reading the lazy properties creates these helpers
        channelReadPutter
        quickToBottomVisualizer
    }

    /** Handles the session errors that the chat's requests report. */
    private val sessionStateHandler
        get() = scheduler

    private val loadingIndicator
        get() = binding.loadingIndicator

    private fun toast(@StringRes messageResource: Int) = showToast(messageResource)

    /** Asks for the microphone, or starts a recording when it is granted. */
    internal val onRecordPermission: () -> Unit
        get() = requestRecordPermission

    /** The recorder of the voice messages. */
    @get:JvmName("mediaRecorderProperty")
    val mediaRecorder: MediaRecorder
        get() = recorder

    internal fun getMessageSender() = actionDispatcher

    /** Group or single chat; read by the definitions of the chat's scope. The single chat overrides it. */
    open val channelType: ChannelType = ChannelType.GROUP

    /** What the helpers of onCreate work on. */
    class OnCreateScope(val activity: MessageChannelActivity)

    /**
     * Each accessor below reads its lazy property, so the first call creates the object.
     * getMediaRecorder returns the same recorder as mediaRecorder.
     */
    fun getViewModel(): ChannelViewModel {

        return this.viewModel
    }

    fun getBinding(): ChannelScreenLayout = binding

    fun getMessageContactAdapter(): MessageContactAdapter = messageContactAdapter


    fun getHostContext() = hostContext

    fun getMediaRecorder() = recorder

    fun getLayoutHelper() = layoutHelper

    fun getScrollController() = messageListScroller
}
