/*
 * Binds an image widget: it sizes the item to a third of the screen width, loads the sender's XL
 * image center-cropped, and sets the card padding from the holder flag. A non-blank settings URL
 * shows an external-link indicator and opens that URL on tap. A long press opens the same image
 * URL in the image viewer.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.base.Navigator
import app.base.UrlNavigator
import app.chat.attachments.getScreenWidthInPx
import app.contact.image.ContactImageLoader
import app.util.dpToPx
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class ImageWidgetHolder(
    view: View,
    private val imageLoader: ContactImageLoader,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val showPadding: Boolean
) : WidgetViewHolder(view) {

    override fun bind(widget: WidgetItem) {
        val context = itemView.context
        // The product is truncated by toInt, so a screen 1080 px wide gives a height of about 360
        // px.
        val screenWidth = context.getScreenWidthInPx()
        // The image is a third of the screen width high
        itemView.layoutParams.height = (screenWidth * .33333333f).toInt()
        val settings = widget.settings as WidgetSettings.ImageWidgetSettings
        // For imageSenderId 12 and imageId 34 this is /web/senders/12/documents/34?type=XL; the
        // long-press viewer reuses the same string.
        val largeImageUrl = "/web/senders/${settings.imageSenderId}/documents/${settings.imageId}?type=XL"
        imageLoader.loadImage(largeImageUrl).centerCrop()
            .into(itemView.findViewById<AppCompatImageView>(R.id.imageWidgetImage))

        // Both branches set the padding, so a view that is bound again does not keep the padding
        // from an earlier bind.
        if (showPadding) {
            itemView.findViewById<CardView>(R.id.imageWidgetContainer)
                .setContentPadding(
                    16.dpToPx(),
                    0,
                    16.dpToPx(),
                    0
                )
        } else {
            itemView.findViewById<CardView>(R.id.imageWidgetContainer)
                .setContentPadding(
                    0,
                    0,
                    0,
                    0
                )
        }
        // A null or blank URL hides the indicator and clears the click listener, so a listener
        // from an earlier bind does not remain.
        if (!settings.url.isNullOrBlank()) {
            itemView.findViewById<AppCompatImageView>(R.id.imageWidgetExternalLinkIndicator).visibility =
                View.VISIBLE
            itemView.findViewById<CardView>(R.id.imageWidgetContainer)
                .setOnClickListener {
                    urlNavigator.navigateFromUrl(settings.url!!)
                }
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.imageWidgetExternalLinkIndicator).visibility =
                View.GONE
            itemView.findViewById<CardView>(R.id.imageWidgetContainer)
                .setOnClickListener(null)
        }
        itemView.findViewById<CardView>(R.id.imageWidgetContainer)
            .setOnLongClickListener {
                navigator.showImageUrl(largeImageUrl, "image")
                // Returning true consumes the long press.
                true
            }
    }

}
