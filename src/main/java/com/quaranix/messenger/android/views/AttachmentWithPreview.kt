/*
 * A vertical container that inflates the image-preview layout and draws a remote image into it.
 * Callers set the collaborator properties after construction, and only loadImage does any work
 * here, on demand.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import app.channel.contact.AttachmentOpener
import app.home.news.ImageOpenListener
import app.messenger.util.roundedCorners
import app.messenger.util.transformOptions
import app.contact.image.ContactImageLoader
import app.sync.FileTransferManager
import app.sync.PreviewManager
import com.quaranix.zalando.engage.android.R
import app.util.dpToPx

class AttachmentWithPreview(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * lateinit, so reading it before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwnerAttachment: LifecycleOwner
    lateinit var previewManagerAttachment: PreviewManager
    lateinit var mOpenImageHandler: ImageOpenListener
    var fileTransferManagerAttachment: FileTransferManager? = null
    var fileSharingManagerAttachment: AttachmentOpener? = null

    init {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.view_attachment_preview_image, this, true)
    }

    /**
     * Loads url through the given ContactImageLoader with the "L" argument, rounds the corners by
     * 14 dp converted to pixels, turns off the load animation and targets the layout's imageView.
     */
    fun loadImage(url: String, imageLoader: ContactImageLoader) {
        imageLoader.loadBitmap(url, "L")
                .apply(transformOptions(roundedCorners(14.dpToPx())))
                .dontAnimate()
                .into(findViewById<AppCompatImageView>(R.id.imageView))
    }

    companion object {
        private const val DEFAULT_PREVIEW_TYPE = 0
    }
}
