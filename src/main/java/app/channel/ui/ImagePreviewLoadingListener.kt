/*
 * Reports the outcome of a Glide image-preview load to an attachment view holder. Success marks
 * the preview as loaded. An HTTP 404 starts a main-thread coroutine that applies the server's
 * current preview status and then each status from the holder's channel. Any other failure marks
 * the preview failed.
 */
package app.channel.ui

import android.graphics.drawable.Drawable
import app.chat.attachments.AttachmentPreviewStatus
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.feature.channel.AttachmentWithPreviewMessageViewHolder
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagePreviewLoadingListener(
        private val viewHolder: AttachmentWithPreviewMessageViewHolder,
        private val attachment: Attachment
) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide go on to set the drawable on its target, so the status change is
     * only a side effect.
     */
    override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ) = false.also { viewHolder.view.previewStatus = AttachmentPreviewStatus.SUCCESS }

    override fun onLoadFailed(
            error: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
    ): Boolean {

        // Only the first HttpException among the causes is checked; with no such cause the result
        // is false. error must not be null.
        val is404 = error!!.causes.find { it is HttpException }?.let { (it as HttpException).statusCode == 404 } ?: false
        if (is404) {
            // The preview may still be generated on the server, so follow its status updates
            viewHolder.launch(Dispatchers.Main) {
                // The stored status is applied before waiting on the channel, so the view shows
                // the current state at once; any exception, including one from the channel, is
                // reported instead of propagating.
                try {
                    viewHolder.previewStatusRepository.getStatus(viewHolder.channelId, attachment.serverId)?.let { updateAttachmentStatus(it) }
                    for (status in viewHolder.statusChannel()) {
                        updateAttachmentStatus(status)
                    }
                } catch (exception: Exception) {
                    viewHolder.errorReporter.report(exception)
                }
            }
        } else {
            viewHolder.view.previewStatus = AttachmentPreviewStatus.FAILED
        }
        // false leaves Glide free to run its own failure handling on the target.
        return false
    }

    private fun updateAttachmentStatus(previewStatus: PreviewStatus) {
        when (previewStatus) {
            // PENDING is shown the same as FAILED; only READY loads the preview again through the
            // view holder.
            PreviewStatus.PENDING -> viewHolder.view.previewStatus = AttachmentPreviewStatus.FAILED
            PreviewStatus.PROCESSING -> viewHolder.view.previewStatus = AttachmentPreviewStatus.PROCESSING
            PreviewStatus.READY -> viewHolder.openPreview(attachment)
            PreviewStatus.FAILED -> viewHolder.view.previewStatus = AttachmentPreviewStatus.FAILED
        }
    }
}
