package app.channel.ui

import app.chat.attachments.formatDuration
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder

/**
 * Shows a step of the playback in the voice message row: 0 playback started (pause button),
 * 1 the player was reset after an error, 2 playback finished (back to the start, with the
 * recording's length).
 */
class SeekerRunnable(private val step: Int, private val holder: VoiceMessageViewHolder) : Runnable {
    override fun run() {
        with(holder.playerView) {
            if (step == 0) {
                showButton(pauseButton)
                return
            }
            showButton(playButton)
            audioProgress.progress = 0
            if (step == 2) messageData.text = formatDuration(mediaPlayer.duration)
        }
    }
}
