package app.chat.attachments

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MessagingVoiceMessageViewBinding

/**
 * A voice message row: its player with the play and pause buttons, the download's progress or
 * failure, the seek bar and the remaining time.
 */
class VoiceMessageView(context: Context, onAvatarClicked: (ContactId) -> Unit = {}) :
    MessagingBaseMessageView<ConstraintLayout>(context, onAvatarClicked = onAvatarClicked) {

    val binding = MessagingVoiceMessageViewBinding.inflate(LayoutInflater.from(context), messageBubble, true)

    val mediaPlayer = MediaPlayer()

    val audioProgress: SeekBar get() = binding.audioSeekBar
    val messageData: TextView get() = binding.messageText
    val playButton: View get() = binding.playButton
    val pauseButton: View get() = binding.pauseButton
    val downloadFailedButton: View get() = binding.downloadFailedButton
    val downloadProgress: View get() = binding.downloadProgress

    /** Shows the one of the play, pause, download progress and download failed views given. */
    fun showButton(button: View) {
        listOf(playButton, pauseButton, binding.downloadButton, downloadFailedButton, downloadProgress).forEach {
            it.visibility = if (it == button) VISIBLE else GONE
        }
    }
}
