/*
 * Lays out up to three attachment images in three slot groups, each with an image, a GIF play
 * button and a "+N" badge. bindImages is the entry point: it hides all badges, picks how many
 * slots to show from the list size, loads each shown slot through loadImage, and hands the last
 * shown slot's badge to showMoreImageCount. Views keep their visibility between calls, so each
 * binding sets the second and third slots and every badge explicitly.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.contact.image.ContactImageLoader
import app.ui.binding.ViewImageGroupBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class ImageGroupView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    /**
     * Inflated with attachToRoot true, so the layout becomes this view's children; imageViewGroup1
     * to imageViewGroup3 are the slots.
     */
    val binding = ViewImageGroupBinding.inflate(LayoutInflater.from(context), this, true)

    fun loadImage(imageView: ImageView, imageLoader: ContactImageLoader, attachment: Attachment) {
        imageView.visibility = VISIBLE
        // A missing URL cancels any earlier load into this reused view, so it does not keep
        // showing another attachment.
        if (attachment.downloadUrl == null) imageLoader.glide.clear(imageView)
        attachment.downloadUrl?.let { downloadUrl ->
            val progressDrawable = CircularProgressDrawable(context).apply {
                setStrokeWidth(5f)
                setCenterRadius(40f)
                setColorSchemeColors(context.getColor(R.color.action_color))
                start()
            }

            imageLoader.loadBitmap(downloadUrl, "M")
                .placeholder(progressDrawable)
                .error(R.drawable.ic_image_place_holder)
                .into(imageView)
        }
    }

    fun showMoreImageCount(moreImageCountTextView: TextView, displaySize: Int?, imageCount: Int) {
        // Without a positive displaySize, count the images beyond the three shown
        val moreHiddenCount = if (displaySize != null && displaySize > 0) displaySize else imageCount - 3
        // Example: five attachments and no displaySize give 5 - 3 = 2 and show "+2"; two
        // attachments give -1 and show nothing; displaySize 7 shows "+7" whatever the list length.
        if (moreHiddenCount > 0) {
            val moreImageCountString = String.format("+%s", moreHiddenCount)
            moreImageCountTextView.apply {
                text = moreImageCountString
                visibility = VISIBLE
            }
        }
    }

    fun bindImages(imageUrls: List<Attachment>, imageLoader: ContactImageLoader, displaySize: Int? = null) {
        // An empty list returns before touching any view, so whatever the previous binding showed
        // stays on screen.
        if (imageUrls.isEmpty()) return
        visibility = VISIBLE
        // A badge of an earlier binding is hidden; showMoreImageCount shows this binding's one.
        binding.imageViewGroup1.moreImageCountTextView.visibility = GONE
        binding.imageViewGroup2.moreImageCountTextView.visibility = GONE
        binding.imageViewGroup3.moreImageCountTextView.visibility = GONE
        // The list size picks the slot count; lists longer than three show only their first three
        // items, and the rest are counted by the badge.
        when (imageUrls.size) {
            1 -> {
                loadImage(binding.imageViewGroup1.imageView, imageLoader, imageUrls[0])
                binding.imageViewGroup2.root.visibility = GONE
                binding.imageViewGroup3.root.visibility = GONE
                binding.imageViewGroup1.gifPlayButton.visibility = if (imageUrls.first().isGif) VISIBLE else GONE
                // With one image the fallback count is 1 - 3 = -2, so the badge appears only for a
                // positive displaySize.
                showMoreImageCount(binding.imageViewGroup1.moreImageCountTextView, displaySize, imageUrls.size)
            }
            2 -> {
                loadImage(binding.imageViewGroup1.imageView, imageLoader, imageUrls[0])
                loadImage(binding.imageViewGroup2.imageView, imageLoader, imageUrls[1])
                binding.imageViewGroup2.root.visibility = VISIBLE
                binding.imageViewGroup1.gifPlayButton.visibility = if (imageUrls[0].isGif) VISIBLE else GONE
                binding.imageViewGroup2.gifPlayButton.visibility = if (imageUrls[1].isGif) VISIBLE else GONE
                binding.imageViewGroup3.root.visibility = GONE
                showMoreImageCount(binding.imageViewGroup2.moreImageCountTextView, displaySize, imageUrls.size)
            }
            else -> {
                loadImage(binding.imageViewGroup1.imageView, imageLoader, imageUrls.first())
                loadImage(binding.imageViewGroup2.imageView, imageLoader, imageUrls[1])
                loadImage(binding.imageViewGroup3.imageView, imageLoader, imageUrls[2])
                binding.imageViewGroup2.root.visibility = VISIBLE
                binding.imageViewGroup3.root.visibility = VISIBLE
                binding.imageViewGroup1.gifPlayButton.visibility = if (imageUrls[0].isGif) VISIBLE else GONE
                binding.imageViewGroup2.gifPlayButton.visibility = if (imageUrls[1].isGif) VISIBLE else GONE
                binding.imageViewGroup3.gifPlayButton.visibility = if (imageUrls[2].isGif) VISIBLE else GONE
                showMoreImageCount(binding.imageViewGroup3.moreImageCountTextView, displaySize, imageUrls.size)
            }
        }
    }
}
