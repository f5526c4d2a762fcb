/*
 * Plays a chat's voice message in a MediaPlayer that belongs to the row's VoiceMessageView. A tap
 * on play or retry goes to play(), which takes one of three paths: it resumes after a pause,
 * starts a download when the recording is not on disk, or prepares the local file and starts it.
 * Every path that starts playback also launches the seeker coroutine. bind() clears the player,
 * the seeker and the transfer observers whenever the row is reused for a different message id. The
 * player is released when the owner's lifecycle is destroyed.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.channel.ui.MessageViewHolder
import app.channel.ui.SeekerRunnable
import app.channel.ui.downloadAttachmentTask
import app.channel.ui.runSeeker
import app.chat.attachments.ContactId
import app.chat.attachments.VoiceMessageView
import app.db.migrations.ChannelMessage
import app.sync.FileTransferManager
import app.sync.FileTransferManager.TransferState
import app.ui.messaging.format.TimeFormatter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A voice message: play downloads the recording where it is not on the device yet and then plays
 * it; the seek bar and the remaining time follow the playback (runSeeker).
 */
class VoiceMessageViewHolder internal constructor(
    context: Context,
    onAvatarClicked: (ContactId) -> Unit,
    timeRenderer: TimeFormatter,
    channelType: ChannelType,
    val lifecycleOwner: LifecycleOwner,
    val fileTransferManager: FileTransferManager
) : MessageViewHolder<VoiceMessageView>(context, { VoiceMessageView(it, onAvatarClicked) }, timeRenderer, channelType) {

    // Typed access to the view that the base class builds through the factory lambda passed to its
    // constructor.
    val playerView: VoiceMessageView get() = view

    /** Set while paused: the seeker then leaves the player where it stopped. */
    var skipSeekReset = false

    /** The download of the recording that [observer] follows. */
    var downloadData: LiveData<TransferState>? = null

    /** Plays the recording once its download completes; a failed one can be tried again. */
    val observer = Observer<TransferState> { state ->
        if (state != TransferState.Completed && state != TransferState.Failed) return@Observer
        // A terminal state detaches this owner's observers from the transfer, so a later emission
        // cannot start playback a second time.
        downloadData?.removeObservers(lifecycleOwner)
        if (state == TransferState.Completed) play() else playerView.showButton(playerView.downloadFailedButton)
    }

    // Kept so that bind() can cancel the running seeker when the row moves to another message.
    private var seeker: Job? = null

    init {
        playerView.playButton.setOnClickListener { play() }
        // A retry goes through play(), which downloads again while the file is still missing.
        playerView.downloadFailedButton.setOnClickListener { play() }
        playerView.pauseButton.setOnClickListener {
            // This is set before pausing so that the next play() resumes with start() instead of
            // resetting and preparing the file again.
            skipSeekReset = true
            playerView.mediaPlayer.pause()
            playerView.showButton(playerView.playButton)
        }
        // The player stops with the chat.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) playerView.mediaPlayer.release()
        })
    }

    override fun bind(m: ChannelMessage) {
        // A row shown for another message starts over.
        if (m.message.id != message?.message?.id) {
            // Rebinding the same message id skips this block, so its playback and seeker keep
            // running.
            seeker?.cancel()
            downloadData?.removeObservers(lifecycleOwner)
            // reset() returns the player to its idle state, which setDataSource needs on the next
            // play().
            playerView.mediaPlayer.reset()
            skipSeekReset = false
            playerView.showButton(playerView.playButton)
            playerView.audioProgress.progress = 0
            playerView.messageData.text = ""
        }
        // This runs after the comparison above, which has to read the previous message before the
        // base class replaces it.
        super.bind(m)
    }

    private fun play() {
        // Without an attachment there is nothing to play, and the player is left as it is.
        val attachment = message?.attachment ?: return
        val file = File(fileTransferManager.buildLocalFilePath(attachment))
        with(playerView.mediaPlayer) {
            when {
                skipSeekReset -> {
                    skipSeekReset = false
                    start()
                }
                !file.isFile -> {
                    playerView.showButton(playerView.downloadProgress)
                    // The method returns before the seeker is launched, because nothing is playing
                    // yet.
                    lifecycleOwner.lifecycleScope.launch(block = downloadAttachmentTask(attachment))
                    return
                }
                else -> try {
                    reset()
                    setDataSource(file.path)
                    prepare()
                    // MediaPlayer reports the duration in milliseconds, so the seek bar's range is
                    // in milliseconds.
                    playerView.audioProgress.max = duration
                    start()
                } catch (e: IOException) {
                    // After a failed prepare the player is returned to idle, so a later tap can
                    // try again.
                    reset()
                    playerView.post(SeekerRunnable(1, this@VoiceMessageViewHolder))
                    return
                }
            }
        }
        seeker = lifecycleOwner.lifecycleScope.launch { runSeeker() }
    }
}
