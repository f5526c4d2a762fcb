/*
 * Logs a failed image load with its URL. Once an image is ready, it flags the adapter's attachment
 * at the stored position as loaded. Both callbacks return false, so Glide still updates the target
 * itself.
 */
package app.photo.details

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Marks the attachment at [position] as loaded once its image is shown, so it can be shared.
 */
class PhotoLoadListener(
    private val adapter: PhotoPagerAdapter,
    private val downloadUrl: String,
    private val position: Int,
    private val imageView: ImageView
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Timber.w(e, "Could not load %s", downloadUrl)
        // Returning false lets Glide show its own error handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // An out-of-range position is skipped by getOrNull rather than throwing.
        adapter.attachments.getOrNull(position)?.loaded = true
        return false
    }
}
