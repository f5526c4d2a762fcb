/*
 * Binds an attachment message, tracks the server's preview processing status, loads the preview
 * image and shows the file transfer state. Every bind first tears down what the previous message
 * set up: job, status observers, status channel and image request. Preview statuses come from a
 * STOMP topic, pass through LiveData, and are forwarded into a channel that closes on a terminal
 * status. The holder watches the owner's lifecycle: ON_CREATE makes a new job and ON_DESTROY
 * cancels the job and the channel. Coroutines launched here run on the given dispatcher under
 * whichever job is current.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.client.mobile.android.common.extensions.transformOptions
import app.channel.ui.AvatarClickAdapter
import app.client.mobile.android.feature.channel.AvatarClickCallback
import app.channel.ui.GifPreviewBinder
import app.client.mobile.android.feature.channel.GifPreviewLoader
import app.channel.ui.ImagePreviewLoadingListener
import app.channel.ui.MessageViewHolder
import app.db.migrations.ChannelMessage
import app.sync.FileTransferManager
import app.sync.PreviewErrorConsumer
import app.sync.PreviewManager
import app.client.mobile.android.io.sync.PreviewStatusMapper
import app.ui.error.ErrorStateHandler
import app.contact.image.ContactImageLoader
import app.ui.messaging.format.TimeFormatter
import app.chat.attachments.AttachmentMessageView
import app.chat.attachments.AttachmentPreviewStatus
import app.client.mobile.android.widget.isImageMimeType
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.Flowable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import timber.log.Timber
import ua.naiksoftware.stomp.dto.StompHeader

class AttachmentWithPreviewMessageViewHolder(
        context: Context,
        onAvatarClicked: AvatarClickCallback,
        gifPreviewLoader: GifPreviewLoader,
        private val channelId: String,
        private val lifecycleOwner: LifecycleOwner,
        private val imageLoader: ContactImageLoader,
        private val errorHandler: ErrorStateHandler,
        timeRenderer: TimeFormatter,
        channelType: ChannelType,
        private val previewManager: PreviewManager,
        private val fileTransferManager: FileTransferManager,
        private val dispatcher: CoroutineContext
) : MessageViewHolder<AttachmentMessageView>(
        context,
        {
            AttachmentMessageView(
                    context,
                    avatarClickListener = AvatarClickAdapter(onAvatarClicked),
                    gifPreviewBinder = GifPreviewBinder(gifPreviewLoader)
            )
        },
        timeRenderer,
        channelType
), LifecycleObserver, CoroutineScope {

    private var previewStatusData: LiveData<PreviewStatus>? = null
    // Buffered preview statuses for the bound attachment; a new channel is made on each bind and
    // closed after SUCCESS or FAILED.
    private lateinit var statusChannel: Channel<PreviewStatus>

    private var transferStateLiveData: LiveData<FileTransferManager.TransferState>? = null
    // A single observer instance, so it can be detached from the previous attachment's LiveData
    // before it is attached to the next one.
    private val transferStateObserver = Observer<FileTransferManager.TransferState> { state ->
        state?.also { view.setFileTransferStatus(it) }
    }

    // Replaced on each bind and on ON_CREATE, because a cancelled job cannot parent new
    // coroutines.
    private var job: Job = SupervisorJob()

    // Target of the last preview load, cleared on rebind so a stale image cannot land in the
    // reused view.
    private var target: Target<Drawable>? = null

    init {
        // When the owner is already past CREATED, adding the observer replays ON_CREATE, so
        // initialize also runs just after construction.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun bindMessage(uiModel: ChannelMessage) {
        super.bindMessage(uiModel)
        // Nothing more is bound when the base class leaves no message.
        val message = message ?: return

        view.setAttachment(message.attachment)

        // cancel any loading jobs and (un)subscriptions from a previous preview
        job.cancel()
        job = SupervisorJob()

        previewStatusData?.removeObservers(lifecycleOwner)
        if (::statusChannel.isInitialized) {
            statusChannel.cancel()
        }
        target?.also { imageLoader.glide.clear(it) }

        // Unlimited capacity means offer cannot fail for lack of space, only because the channel
        // is closed.
        statusChannel = Channel(Channel.UNLIMITED)

        val attachmentId = message.attachment.serverId
        if (attachmentId != null) {
            // There are three outcomes: with no service the stream is CANNOT_PROCESS; with a
            // disconnected service it is a single PROCESSING; with a connected service it is the
            // live topic.
            val socket: Flowable<PreviewStatus?> = previewManager.webSocketStarter.webSocketService?.let { service ->
                return@let if (service.isConnected) {
                    val version = service.authSession.backendVersionInfo
                    // newer backends publish all preview states on one topic, filtered by a selector header
                    val subscription = if (version != null &&
                            (version.major >= 21 ||
                                    (version.major == 20 && version.minor == 3 && version.patch >= 3) ||
                                    (version.major == 20 && version.minor > 3) ||
                                    (version.major == 18 && version.minor == 8 && version.patch >= 2) ||
                                    (version.major == 18 && version.minor > 8))) {
                        service.client.topic("/topic/item.preview.status",
                                listOf(
                                        StompHeader("selector", "headers.toSubscribe=='$channelId.$attachmentId'")
                                ))
                    } else {
                        service.client.topic("/topic/item." + channelId + "." + attachmentId + ".preview.status")
                    }
                    // Errors from the subscription or the mapper turn into a FAILED status.
                    subscription.map(PreviewStatusMapper(service)).onErrorReturn { PreviewStatus.FAILED }
                } else Flowable.just(PreviewStatus.PROCESSING)
            }?.doOnError(PreviewErrorConsumer(previewManager))
                    ?: Flowable.just(PreviewStatus.CANNOT_PROCESS)

            // The LiveData delivers only while the owner is active, and it is detached on the next
            // bind.
            previewStatusData = LiveDataReactiveStreams.fromPublisher(socket).also {
                it.observe(lifecycleOwner, Observer { status ->
                    if (status != null) {
                        try {
                            // Offering after close throws ClosedSendChannelException, which is
                            // only logged.
                            statusChannel.offer(status)
                        } catch (e: ClosedSendChannelException) {
                            Timber.w(e)
                        }

                        // SUCCESS and FAILED are terminal, so closing lets receivers finish once
                        // the buffer is drained.
                        if (listOf(PreviewStatus.SUCCESS, PreviewStatus.FAILED).contains(status)) {
                            statusChannel.close()
                        }
                    }
                })
            }
        }

        // The image load starts at once, whatever the preview status.
        loadAttachmentPreview(message.attachment)

        transferStateLiveData?.removeObserver(transferStateObserver)
        transferStateLiveData = fileTransferManager.observeTransferState(message.attachment).also {
            it.observe(lifecycleOwner, transferStateObserver)
        }
    }

    fun loadAttachmentPreview(attachment: Attachment) {
        view.setPreviewStatus(AttachmentPreviewStatus.PROCESSING)

        // The post defers the work to the UI thread queue, so the placeholder and corner transform
        // read the view as it is then.
        view.post {
            val placeHolderDrawable = view.placeHolder
            val previewUrl = attachment.previewUrl
            // only image previews are loaded from the preview url, everything else from the file url
            val url = if (!previewUrl.isNullOrBlank() && isImageMimeType(attachment.mimeType)) {
                previewUrl
            } else {
                imageLoader.urlBuilder.buildFileUrl(attachment.fileId, attachment.mimeType)
            }
            // Rounded corners apply only to GIFs and images; the listener receives this holder and
            // the attachment to report the load result.
            target = imageLoader.glide
                    .load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .apply(RequestOptions().placeholder(placeHolderDrawable))
                    .apply(transformOptions(view.buildCornerTransform(attachment.isGif() || attachment.isImage())))
                    .dontAnimate()
                    .listener(ImagePreviewLoadingListener(this, attachment))
                    .into(view.attachmentImage)

            view.gifPlayButton.visibility = if (attachment.isGif()) View.VISIBLE else View.GONE

            // The info row is shown only for attachments that are neither GIFs nor images.
            view.attachmentInfo.visibility = if (attachment.isGif() || attachment.isImage()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // The LiveData observers are bound to the owner, so they detach on destroy without
        // explicit removal.
        job.cancel()
        if (::statusChannel.isInitialized) {
            statusChannel.cancel()
        }
    }

    // The job is read on each access, so a scope used after a rebind picks up the new job.
    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        job = SupervisorJob()
    }
}
