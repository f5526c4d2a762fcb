package app.feedback.culturecards

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.dip
import java.util.Locale

/**
 * Provides a card for each [FeedbackCard]
 *
 * @param imageLoader The [ContactImageLoader] instance
 * @param cacheDir The directory the card images are loaded from
 * @param feedbackCardClickListener The [FeedbackCardCallback] implementation to handle onClick events
 * @see [FeedbackCard]
 * @see [FeedbackReminderWorker]
 */
class FeedbackCardAdapter(private val imageLoader: ContactImageLoader, private val cacheDir: String, private val feedbackCardClickListener: FeedbackCardCallback) : RecyclerView.Adapter<FeedbackCardViewHolder>() {
    /**
     * One card per file name, fixed at construction. The title drops a trailing ".jpg" and
     * uppercases the first letter, e.g. "trust.jpg" becomes "Trust"; other names keep their
     * suffix.
     */
    private val cards = FeedbackReminderWorker.cultureCardImages.map { FeedbackCard(it.removeSuffix(".jpg").capitalize(Locale.US), it) }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(holder: FeedbackCardViewHolder, position: Int) {
        val card = cards[position]
        // The file path is cacheDir, then "/", then the file name.
        with(holder.imageLoader.loadFromFile(holder.cacheDir + "/" + card.imageFileName)) {
            // The corner radius reuses the 16dp padding value, e.g. 48 px at density 3.
            roundTransform(padding(holder))
                    .into(holder.view.findViewById<ImageView>(R.id.feedbackCultureCardImage))
        }

        // A fresh listener is set on every bind so recycled views report the card now at this
        // position.
        holder.view.setOnClickListener(FeedbackCardClickAction(holder, card))
    }

    /**
     * Applies the crop transformation and rounds the image corners by the given radius in pixels.
     */
    private fun RequestBuilder<Drawable>.roundTransform(padding: Int) =
            transform(CenterCrop(), RoundedCorners(padding))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackCardViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_feedback_card, parent, false)
        return FeedbackCardViewHolder(view, imageLoader, cacheDir, feedbackCardClickListener)
    }

    /**
     * Helper function to calculate padding values based on screen density
     */
    private fun padding(holder: FeedbackCardViewHolder): Int {
        // Converts 16dp to pixels for the current screen density.
        return holder.view.context.dip(16)
    }
}
