package app.channel.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.chat.attachments.AttachmentWithPreviewMessageView

/**
 * Callback that shows the GIF play button of [parent] again.
 */
class GifPreviewTarget(private val parent: AttachmentWithPreviewMessageView) : androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
    /**
     * Makes the play button visible whenever a drawable arrives here. The drawable itself is not
     * used.
     */
    override fun onAnimationEnd(drawable: Drawable) {
        parent.gifPlayButton.visibility = View.VISIBLE
    }
}
