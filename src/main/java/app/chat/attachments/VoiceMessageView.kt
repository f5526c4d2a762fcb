package app.chat.attachments

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ui.state.Alignment
import app.ui.binding.MessagingVoiceMessageViewBinding
import com.quaranix.zalando.engage.android.R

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

    override var alignment: Alignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            val backgroundColor = if (value == Alignment.LEFT) R.color.other_message_bubble_background_color else R.color.me_message_bubble_background_color
            messageBubble.background = getBackgroundDrawable(value, isFirstInGroup, isLastInGroup, backgroundColor)
        }

    /** Shows the one of the play, pause, download progress and download failed views given. */
    fun showButton(button: View) {
        listOf(playButton, pauseButton, binding.downloadButton, downloadFailedButton, downloadProgress).forEach {
            it.visibility = if (it == button) VISIBLE else GONE
        }
    }
}
