/*
 * Logs a failed GIF load with its URL. Once a GIF is ready, it flags the adapter's attachment at
 * the stored position as loaded. Both callbacks return false, so Glide still delivers the result
 * or the error to the target itself.
 */
package app.photo.details

import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Marks the GIF attachment at [position] as loaded once it is shown, so it can be shared.
 */
class GifLoadListener<T>(
    private val adapter: PhotoPagerAdapter,
    private val downloadUrl: String,
    private val imageView: ImageView,
    private val position: Int
) : RequestListener<GifDrawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
        Timber.w(e, "Could not load %s", downloadUrl)
        // Returning false leaves error handling to Glide's target.
        return false
    }

    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // getOrNull makes a position outside the list do nothing, which can happen when the list
        // changes before the load finishes.
        adapter.attachments.getOrNull(position)?.loaded = true
        return false
    }
}
