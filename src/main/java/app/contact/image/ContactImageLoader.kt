/*
 * Loads contact avatars, covers and other images into views through Glide, and caches avatar and
 * cover bitmaps as JPEG files in the app cache. The display methods pick a source first: a local
 * file, a remote URL passed through the URL formatter with an imageSize query parameter, or a flat
 * colour circle or rectangle shown behind an initials TextView. They then apply a crop and
 * transition and bind the request to the ImageView. cacheContactImage builds a cache file name
 * from the URL's modified parameter, fetches the bitmap on a background thread through
 * fetchBitmap, and writes it there.
 */
package app.contact.image

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import timber.log.Timber
import app.chat.ui.transition.FadeTransitionFactory
import app.messenger.util.isNetworkAvailable
import app.feed.model.Contact
import app.util.ContactMatcher
import app.util.ImageUrlFormatter
import app.util.PreviewUrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.dip
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Holds the formatters, the Glide RequestManager and the colour parser shared by every request
 * built here; the application context is used for the cache directory and for the Glide instance
 * in loadWithPlaceholder.
 */
class ContactImageLoader(
        internal val imageUrlFormatter: ImageUrlFormatter,
        internal val attachmentsImageUrlFormatter: PreviewUrlBuilder,
        internal val glide: RequestManager,
        private val contactUtils: ContactMatcher,
        private val application: Context
) {

    /**
     * Unpacks the contact's avatar, colour and initials and passes them to the general overload.
     */
    fun displayAvatar(contact: Contact, view: ImageView?, initialLetterView: TextView?) {
        displayAvatar(contact.avatar, contact.color, contact.displayNameInitials, view, initialLetterView)
    }

    /** Shows the contact's avatar in [imageView], or its initials in [textView] while it has none. */
    fun displayContact(contact: Contact, imageView: ImageView?, textView: TextView?) =
        displayAvatar(contact, imageView, textView)

    /**
     * Returns at once on a null view. A blank avatar shows the initials over a colour circle;
     * otherwise the initials view is hidden and the image replaces it.
     */
    fun displayAvatar(avatar: String?, contactColor: String?, displayNameInitials: String, view: ImageView?, initialLetterView: TextView?) {
        if (view == null) {
            return
        }

        // DST keeps the destination pixels, so a tint set on the view does not colour the avatar.
        view.imageTintMode = PorterDuff.Mode.DST
        if (!avatar.isNullOrBlank()) {
            initialLetterView?.visibility = View.GONE
            // Clears the previous bitmap so a recycled view does not show another contact's image
            // while the new one loads.
            view.setImageBitmap(null)

            val imageUri = if (
                avatar.contains("com.example.workspace.mobile")
            ) {
                    loadFromFile(avatar)
            } else {
                val uri = Uri.parse(avatar)
                // applyImageSizeParameter keeps an existing imageSize, so a URL without one ends
                // up with imageSize=M and the second call leaves it unchanged; a URL that already
                // has a size keeps its own.
                val temp = applyImageSizeParameter(uri, "M")
                val imageSizeParameter = applyImageSizeParameter(temp, "L")
                loadPersonImage(imageSizeParameter.toString())

            }

            val crossFade = FadeTransitionFactory()
            imageUri
                    .apply(RequestOptions().fitCenter().circleCrop())
                    .transition(DrawableTransitionOptions.with(crossFade))
                    .into(view)

        } else {
            if (initialLetterView != null) {
                initialLetterView.visibility = View.VISIBLE
                initialLetterView.text = displayNameInitials.toUpperCase(Locale.getDefault())
            }

            // parseColorOrDefault turns the stored colour string into a colour int, and the
            // drawable is cropped to a circle to match the avatar shape.
            val color = ColorDrawable(contactUtils.parseColorOrDefault(contactColor))
            loadFromDrawable(color).apply(RequestOptions().fitCenter().circleCrop()).into(view)
        }
    }

    /**
     * Uses a square crop with 4dp rounded corners instead of the circle used by displayAvatar, and
     * takes the URL without adding any imageSize.
     */
    fun displayPersonAvatar(avatarUrl: String?, initials: String?, contactColor: String?, imageView: ImageView?, initialLetterView: TextView?) {
        if (imageView == null) {
            return
        }
        imageView.imageTintMode = PorterDuff.Mode.DST

        if (!avatarUrl.isNullOrEmpty()) {
            val avatarRequest = loadPersonImage(avatarUrl)
            // PersonAvatarTarget gets the URL, colour, initials and both views so it can react to
            // the load outcome; the full disk cache keeps the source and the transformed result.
            avatarRequest
                    .transform(CenterCrop(),
                            RoundedCorners(imageView.context.dip(4)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(PersonAvatarTarget(imageView, this, avatarUrl, contactColor, initialLetterView, initials, imageView))
                    .into(imageView)
        } else {
                val drawableColor = ColorDrawable(contactUtils.parseColorOrDefault(contactColor))
                loadFromDrawable(drawableColor)
                        .transform(CenterCrop(),
                                RoundedCorners(imageView.context.dip(4)))
                        .into(imageView)

                // The initials are shown as given here, without the upper-casing that
                // displayAvatar applies.
                initialLetterView?.let {
                    it.visibility = View.VISIBLE
                    it.text = initials
                }
        }
    }

    /**
     * Does not display the image but only caches it into the app cache.
     */
    fun cacheContactImage(imageURL: String?, oldName: String, newName: String) {
        // Blank or null URLs cache nothing.
        if (imageURL.isNullOrBlank()) {
            return
        }

        // Creates the AVATAR or COVER subdirectory so the later FileOutputStream has a parent
        // folder to write into.
        ContextWrapper(application).let { contextWrapper ->
            val directory = File(contextWrapper.cacheDir, newName)
            if (directory.exists().not()) {
                directory.mkdirs()
            }
        }

        // The file name encodes the modified value, so an existing file means this version is
        // already cached and no download is needed.
        val avatarOrCoverFile = buildCacheFile(imageURL, oldName, newName)
        if (avatarOrCoverFile.exists()) {
            return
        }

        if (avatarOrCoverFile.path.contains(oldName) && avatarOrCoverFile.path.contains(newName)) {
            avatarOrCoverFile.delete()
        }

        // fetchBitmap blocks until Glide finishes, so the download and JPEG write run on a
        // separate thread and the call returns at once.
        thread {
            // Requests the XL size unless the URL already carries an imageSize, then formats it; a
            // null formatted URL skips the fetch.
            val avatarUrl = imageUrlFormatter.formatUrl(applyImageSizeParameter(Uri.parse(imageURL), "XL").toString())
            val bitmap = avatarUrl?.let { fetchBitmap(avatarUrl) }
            if (bitmap != null) {
                // The path is rebuilt from the same inputs, so it matches the file checked before
                // the thread started.
                val recheckFile = buildCacheFile(imageURL, oldName, newName)
                try {
                    val out = FileOutputStream(recheckFile)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    recheckFile.delete()
                }
            }
        }
    }

    /** Caches the contact's current avatar under AVATAR, unless that version is cached already. */
    fun refreshAvatar(contact: Contact) {
        cacheContactImage(contact.avatar, contact.id, "AVATAR")
    }

    /** Caches the contact's current cover under COVER, unless that version is cached already. */
    fun refreshCover(contact: Contact) {
        cacheContactImage(contact.cover, contact.id, "COVER")
    }

    /**
     * Returns null for an empty URL or any Glide failure, which is logged. submit().get() waits
     * for the decode, so callers must be off the main thread.
     */
    fun fetchBitmap(url: String): Bitmap? {
        if (url.isEmpty()) {
            return null
        }

        // The connectivity state is queried here but its result is not checked.
        application.isNetworkAvailable()

        try {
            return glide.asBitmap().load(url).submit().get() as Bitmap
        } catch (e: Exception) {
            Timber.d(e)
        }

        return null
    }

    /**
     * Maps a URL to cacheDir/newName/contactId-modified.jpg; for example AVATAR, id 42 and a URL
     * ending in ?modified=17 give AVATAR/42-17.jpg. Without a modified parameter the lookup
     * returns null and the name becomes 42-null.jpg.
     */
    fun buildCacheFile(avatarPath: String?, contactId: String, newName: String): File {
        val path = newName + File.separator + contactId + "-" + Uri.parse(avatarPath ?: "").getQueryParameter("modified") + ".jpg"
        return File(ContextWrapper(application).cacheDir, path)
    }

    /**
     * A blank cover hides the image view and shows the placeholder view; otherwise the two
     * visibilities are swapped and the cover is loaded.
     */
    fun displayCover(contact: Contact, imageView: ImageView?, initialPlaceholderView: View?) {
        if (imageView == null) {
            return
        }

        // Assigned only in the non-blank branch, which is also the only place it is read.
        lateinit var request: RequestBuilder<Drawable>
        val cover = contact.cover
        if (cover.isNullOrBlank()) {
            imageView.visibility = View.INVISIBLE
            initialPlaceholderView?.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.VISIBLE
            initialPlaceholderView?.visibility = View.INVISIBLE

            // Starts an ARGB_8888 bitmap load of the XL size into the same view before the
            // drawable request below is bound to it.
            loadBitmap(cover, "XL")
                    .into(imageView)

            request = if (cover.contains("com.example.workspace.mobile")) {
                loadFromFile(cover)

            } else {
                // Same size rule as in displayAvatar: XL is added only when the URL has no
                // imageSize, and the L call then leaves it unchanged.
                val temp = applyImageSizeParameter(Uri.parse(cover), "XL")
                val urlWithSizeParameter = applyImageSizeParameter(temp, "L").toString()
                val url = imageUrlFormatter.formatUrl(urlWithSizeParameter)
                val crossFade1 = FadeTransitionFactory()
                glide
                        .load(url)
                        .transition(DrawableTransitionOptions.with(crossFade1))
                        .dontAnimate()
                        .apply(RequestOptions().error(R.drawable.page_cover_gradient_background))
            }

            imageView.setImageBitmap(null)

            val crossFade = FadeTransitionFactory()
            request.apply(RequestOptions().fitCenter())
                    .transition(DrawableTransitionOptions.with(crossFade))
                    .into(imageView)
        }
    }

    /**
     * Uses Glide.with(application) rather than the injected RequestManager, so the request is tied
     * to the application context, not to a screen. The URL is not passed through the formatter.
     */
    fun loadWithPlaceholder(url: String): RequestBuilder<Drawable> {
        val crossFade = FadeTransitionFactory()
        return Glide.with(application)
                .load(url)
                .transition(DrawableTransitionOptions.with(crossFade))
                .apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder))
    }

    /**
     * Requests bitmaps in ARGB_8888 and sends the URL through getImageUrlBySize, so it is
     * formatted and sized.
     */
    fun loadBitmap(url: String, imageSize: String): RequestBuilder<Bitmap> {
        val requestBuilder = glide.asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
        return requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(getImageUrlBySize(url, imageSize))
    }

    /**
     * Formats the URL and uses the generic image placeholder both while loading and on error.
     */
    fun loadImage(url: String): RequestBuilder<Drawable> {
        val formattedUrl = imageUrlFormatter.formatUrl(url)

        val crossFade = FadeTransitionFactory()
        return glide
                .load(formattedUrl)
                .transition(DrawableTransitionOptions.with(crossFade))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions()
                        .placeholder(R.drawable.ic_image_place_holder)
                        .error(R.drawable.ic_image_place_holder))
    }

    /**
     * Same URL handling as loadBitmap, but decoded as an animated GIF.
     */
    fun loadGif(url: String, imageSize: String): RequestBuilder<GifDrawable> {
        return glide.asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(getImageUrlBySize(url, imageSize))
    }

    /**
     * Formats the URL and uses the person placeholder while loading and on error; dontAnimate
     * stops Glide from animating that placeholder.
     */
    fun loadPersonImage(url: String): RequestBuilder<Drawable> {
        val formattedUrl = imageUrlFormatter.formatUrl(url)

        val crossFade = FadeTransitionFactory()
        return glide
                .load(formattedUrl)
                .transition(DrawableTransitionOptions.with(crossFade))
                .dontAnimate()
                .apply(RequestOptions()
                        .placeholder(R.drawable.ic_person_placeholder)
                        .error(R.drawable.ic_person_placeholder))
    }

    fun loadFromDrawable(drawable: Drawable): RequestBuilder<Drawable> {
        return glide.load(drawable)
    }

    fun loadFromFile(path: String): RequestBuilder<Drawable> {
        return glide.load("file://$path")
    }

    /**
     * An empty imageSize returns the formatted URL untouched. Otherwise imageSize is added, and
     * the following L call only fills the gap when that size was blank.
     */
    fun getImageUrlBySize(url: String?, imageSize: String): Uri {
        return if (imageSize.isEmpty()) {
            Uri.parse(imageUrlFormatter.formatUrl(url))

        } else {
            val uri = applyImageSizeParameter(Uri.parse(imageUrlFormatter.formatUrl(url)), imageSize)
            applyImageSizeParameter(uri, "L")
        }
    }

    /**
     * Adds the given image size parameter unless the uri already has one.
     *
     * @param imageSize the image size to add
     */
    fun applyImageSizeParameter(uri: Uri, imageSize: String = "L"): Uri {
        // A blank value counts as missing, so ?imageSize= is extended with a second imageSize
        // parameter while the empty one stays in the query.
        val imageSizeParam = uri.getQueryParameter("imageSize")
        if (imageSizeParam == null || imageSizeParam.isBlank()) {
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter("imageSize", imageSize)
            return uriBuilder.build()
        }
        return uri
    }
}
