/*
 * A Glide listener for a contact's avatar. On failure it logs the error and schedules a fallback
 * through the image loader. On success it only hides the initials view and lets Glide display the
 * image.
 */
package app.contact.image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import timber.log.Timber

/**
 * Hides the initials once the avatar has loaded; when it fails, the contact's colour and initials
 * are shown in its place.
 */
class PersonAvatarTarget(
    private val view: ImageView,
    private val imageLoader: ContactImageLoader,
    private val avatarUrl: String?,
    private val contactColor: String?,
    private val initialLetterView: TextView?,
    private val initials: String?,
    private val imageView: ImageView
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Timber.d(e, "Avatar %s not loaded", avatarUrl)
        // Posted, so the fallback runs on the view's message queue after this callback has
        // returned.
        view.post { imageLoader.displayPersonAvatar(null, initials, contactColor, imageView, initialLetterView) }
        // True tells Glide the failure is handled, so the target's own failure handling is
        // skipped.
        return true
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        initialLetterView?.visibility = View.GONE
        // False lets Glide place the drawable on its target as usual.
        return false
    }
}
