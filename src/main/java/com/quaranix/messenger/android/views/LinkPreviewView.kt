/*
 * Fills a link card (title, domain line, thumbnail) in the inflated view_link_preview layout,
 * either for a video preview or for an ordinary link preview. Each bind call sets the container's
 * visibility, the title, the domain text, the image and the container's click listener, so nothing
 * left from a previous binding stays shown. bindVideoPreview loads thumbnails through a
 * Koin-resolved loader and rounds only the left corners. bind uses the loader the caller passes in
 * and picks the tap behaviour from canDelete.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.channel.contact.LinkMessageClickHandler
import app.contact.image.ContactImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import app.timeline.createitem.di.LinkPreviewListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.views.LinkPreviewClickListener
import com.quaranix.zalando.engage.android.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.view_link_preview.view.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.jetbrains.anko.dip

class LinkPreviewView : RelativeLayout, KoinComponent {
    /**
     * Resolved from Koin on first use; only bindVideoPreview uses it, because bind takes its own
     * loader argument.
     */
    private val imageLoaderLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ContactImageLoader>() }
    private val imageLoader: ContactImageLoader
        get() = imageLoaderLazy.value

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_link_preview, this, true)
    }

    fun bindVideoPreview(
        videoLinkPreview: VideoPreviewResponse,
        linkMessageClickedHandler: LinkMessageClickHandler
    ) {
        linkPreviewContainer.visibility = View.VISIBLE
        linkPreviewTitle.apply {
            text = videoLinkPreview.title
            // The title text is set even when empty, and the view is hidden only for null or "",
            // so a whitespace-only title stays visible.
            if (videoLinkPreview.title.isNullOrEmpty())
                visibility = View.GONE
            else
                visibility = View.VISIBLE
        }
        // An empty or null url falls back to videoUrl, which may itself be null and leave the line
        // empty.
        linkPreviewDomain.text = if (videoLinkPreview.url.isNullOrEmpty())
            videoLinkPreview.videoUrl
        else
            videoLinkPreview.url
        if (videoLinkPreview.thumbnailUrl.isNullOrEmpty()) {
            linkPreviewImage.setImageResource(R.drawable.ic_video_placeholder)
        } else {
            // The thumbnail is center-cropped, then rounded with a 5 dp radius and 1 dp margin on
            // the left corners only, and the video placeholder shows while it loads.
            imageLoader.loadWithPlaceholder(videoLinkPreview.thumbnailUrl)
                .apply(
                    RequestOptions().transforms(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            context.dip(5),
                            context.dip(1),
                            RoundedCornersTransformation.CornerType.LEFT
                        ))
                )
                .placeholder(R.drawable.ic_video_placeholder)
                .into(linkPreviewImage)
        }
        // A tap opens the link only when url has non-whitespace characters; otherwise the listener
        // is cleared so an earlier link cannot be opened from a reused view.
        if (videoLinkPreview.url?.isNotBlank() == true) {
            linkPreviewContainer.setOnClickListener {
                linkMessageClickedHandler.openUrl(videoLinkPreview.url.orEmpty())
            }
        } else {
            linkPreviewContainer.setOnClickListener(null)
        }
    }

    /**
     * A link preview of a post. In an editor ([canDelete]) a tap hands the preview to
     * [linkPreviewListener], which removes it; elsewhere a tap opens the link.
     */
    fun bind(
        linkPreview: LinkPreviewResponse,
        linkMessageClickedHandler: LinkMessageClickHandler,
        imageLoader: ContactImageLoader,
        linkPreviewListener: LinkPreviewListener,
        canDelete: Boolean
    ) {
        linkPreviewContainer.visibility = View.VISIBLE
        linkPreviewTitle.text = linkPreview.title
        linkPreviewTitle.visibility = if (linkPreview.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        linkPreviewDomain.text = linkPreview.url
        // iconUrl is used only when imageUrl is null; an empty imageUrl is kept, so it shows the
        // placeholder instead of the icon.
        val image = linkPreview.imageUrl ?: linkPreview.iconUrl
        if (image.isNullOrEmpty()) {
            linkPreviewImage.setImageResource(R.drawable.ic_image_place_holder)
        } else {
            imageLoader.loadWithPlaceholder(image).into(linkPreviewImage)
        }
        // A new listener replaces the previous one on every bind, so switching canDelete takes
        // effect at once.
        linkPreviewContainer.setOnClickListener(
            if (canDelete) LinkPreviewClickListener(1, linkPreviewListener, linkPreview)
            else LinkPreviewClickListener(0, linkMessageClickedHandler, linkPreview)
        )
    }
}
