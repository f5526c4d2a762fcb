package app.channel.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.chat.attachments.AttachmentWithPreviewMessageView

/**
 * Callback that shows the GIF play button of [parent] again.
 */
class GifPreviewTarget(private val parent: AttachmentWithPreviewMessageView) : t2.d0.a.a.b() {
    /**
     * Makes the play button visible whenever a drawable arrives here. The drawable itself is not
     * used.
     */
    override fun a(drawable: Drawable) {
        parent.gifPlayButton.visibility = View.VISIBLE
    }
}
