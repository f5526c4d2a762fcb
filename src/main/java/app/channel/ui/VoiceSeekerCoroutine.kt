/*
 * Polls the holder's media player every 100 ms while it plays and posts progress-bar and
 * remaining-time updates through the player view. SeekerRunnable is posted with code 0 at start, 1
 * after an interrupted read and 2 at the end, followed by a rewind to zero unless skipSeekReset is
 * set.
 */
package app.channel.ui

import app.chat.attachments.formatDuration
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun VoiceMessageViewHolder.runSeeker() {
    val currentPosition = Ref.IntRef()
    currentPosition.element = playerView.mediaPlayer.currentPosition
    val total = playerView.mediaPlayer.duration

    playerView.post(SeekerRunnable(0, this))

    // Stops when playback stops or the position reaches the duration read at start.
    while (playerView.mediaPlayer.isPlaying && currentPosition.element < total) {
        delay(100)
        try {
            currentPosition.element = playerView.mediaPlayer.currentPosition
        } catch (e: InterruptedException) {
            playerView.mediaPlayer.reset()
            playerView.post(SeekerRunnable(1, this))
        }
        playerView.post(Runnable {
            playerView.audioProgress.progress = currentPosition.element
            playerView.messageData.text = formatDuration(playerView.mediaPlayer.duration - playerView.mediaPlayer.currentPosition)
        })
    }
    if (skipSeekReset) return
    delay(50)
    playerView.post(SeekerRunnable(2, this))
    playerView.mediaPlayer.seekTo(0)
}
