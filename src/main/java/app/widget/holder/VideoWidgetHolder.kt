/*
 * Binds a video widget: an optional title, an optional description, side padding, a tappable
 * preview image and a thumbnail. Each visibility and padding is set in both branches, because
 * recycled holders keep earlier state. Tapping the preview sends an ACTION_VIEW intent for the
 * normalized video URL. The thumbnail is sized to 16:9 of the screen width and is loaded only when
 * the UI model is a VideoWidgetUiModel with a non-blank thumbnail URL.
 */
package app.widget.holder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.base.Navigator
import app.chat.attachments.getScreenWidthInPx
import app.contact.image.ContactImageLoader
import app.feature.homepage.widgets.WidgetViewHolder
import app.util.dpToPx
import app.util.normalizeUrl
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext

class VideoWidgetHolder(
    view: View,
    private val navigator: Navigator,
    private val imageLoader: ContactImageLoader,
    private val coroutineCtx: CoroutineContext,
    private val hasMargin: Boolean
) : WidgetViewHolder(view) {

    override fun bind(widget: WidgetItem) {
        val settings = widget.settings
        // Smart-casts the settings; other settings types throw ClassCastException.
        settings as WidgetSettings.VideoWidgetSettings
        val videoWidgetTitle = itemView.findViewById<TextView>(R.id.videoWidgetTitle)

        // Null or blank titles hide the view, so no empty gap is left.
        if (settings.title.isNullOrBlank()) {
            videoWidgetTitle.visibility = View.GONE
        } else {
            videoWidgetTitle.visibility = View.VISIBLE
            videoWidgetTitle.text = settings.title
        }

        val videoWidgetDescription = itemView.findViewById<TextView>(R.id.videoWidgetDescription)
        if (settings.description.isNullOrBlank()) {
            videoWidgetDescription.visibility = View.GONE
        } else {
            videoWidgetDescription.visibility = View.VISIBLE
            videoWidgetDescription.text = settings.description
        }

        // 16dp horizontal padding only when hasMargin. The else branch resets padding set by an
        // earlier bind.
        if (hasMargin) {
            itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
        } else {
            itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(0, 0, 0, 0)
        }

        itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage).setOnClickListener {
            // The URL is read when tapped. A null URL makes the tap do nothing.
            val url = settings.url?.normalizeUrl() ?: return@setOnClickListener
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // startActivity throws when no app can handle the intent. The tap then only logs a
            // warning.
            try {
                navigator.activity.startActivity(intent)
            } catch (ex: Exception) {
                timber.log.Timber.w("Could not be opened")
            }
        }

        val model = widget.model

        // Text, padding and click listener are already bound. Only the thumbnail needs the UI
        // model.
        if (model !is WidgetUiModel.VideoWidgetUiModel) {
            return
        }

        if (model.thumbnailUrl.isNullOrBlank()) {
            return
        }

        val screenWidth = itemView.context.getScreenWidthInPx()
        val videoImage = itemView.findViewById<ImageView>(R.id.videoWidgetPreviewImage)
        // 16:9 preview
        videoImage.layoutParams.height = (screenWidth * 0.5625f).toInt()

        // thumbnailUrl is known non-blank here, so the normalized string goes to the
        // placeholder-backed loader.
        val url = model.thumbnailUrl?.normalizeUrl()
        imageLoader.loadWithPlaceholder(url.toString())
            .into(itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage))
    }
}
