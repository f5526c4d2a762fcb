/*
 * Supplies the teaser pager with pages, presenting a short slide list as an effectively endless
 * one by reporting Int.MAX_VALUE items and mapping each position back onto the list with a modulo.
 * Each bound page gets its image, headline, gradient, a click listener that opens the slide url
 * and a touch listener that reports presses through scrollingAllowedHandler. The dependencies are
 * handed to each TeaserSlideViewHolder so those listeners can reach them.
 */
package app.homepage.teaser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.UrlNavigator
import app.chat.attachments.visibleIfNotEmpty
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.util.dpToPx
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.zalando.engage.android.R

internal class TeaserSlideAdapter(
    private val slides: List<TeaserSlide>,
    private val imageLoader: ContactImageLoader,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SessionPreferences,
    private val scrollingAllowedHandler: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With one slide or none the real count is returned, so a single slide cannot be swiped and an
     * empty list shows no page.
     */
    override fun getItemCount(): Int {
        // Hack to allow endless scrolling
        return if (slides.size > 1) Int.MAX_VALUE else slides.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TeaserSlideViewHolder

        // Hack to allow endless scrolling
        val slidePos = position % slides.size

        // Example: with 3 slides, position 301 gives index 1, the second slide.
        val slide = slides[slidePos]

        slide.image?.let { url ->
            holder.imageLoader.loadImage(url)
                .apply(RequestOptions().transform(CenterCrop()))
                .into(holder.view.findViewById<AppCompatImageView>(R.id.teaserSlideBackgroundImage))
        }

        val textView = holder.view.findViewById<TextView>(R.id.teaserSlideText)
        textView.text = slide.headline

        holder.view.findViewById<AppCompatImageView>(R.id.teaserSlideGradient).visibleIfNotEmpty(slide.headline)
        holder.view.findViewById<ConstraintLayout>(R.id.teaserSlideContainer).setOnClickListener(TeaserClickListener(holder, slide))
        holder.view.findViewById<ConstraintLayout>(R.id.teaserSlideContainer).setOnTouchListener(TeaserTouchListener(holder))

        val lp = (holder.view.findViewById<TextView>(R.id.teaserSlideText).layoutParams as ConstraintLayout.LayoutParams)
        // slideCount is the real number of slides, so the 40dp margin applies exactly when
        // TeaserWidgetViewHolder shows the tab indicator, and a single slide gets 16dp.
        lp.bottomMargin = if (holder.slideCount > 1) {
            40.dpToPx()
        } else {
            16.dpToPx()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.adapter_item_homepage_widget_teaser_slide,
            parent,
            false
        )

        // slides.size is passed rather than itemCount so the holder sees the true slide count.
        return TeaserSlideViewHolder(
            view,
            imageLoader,
            urlNavigator,
            sharedPrefsStorage,
            slides.size,
            scrollingAllowedHandler
        )
    }
}
