/*
 * Lists latest blog articles as rows with title, date or time, sender name, avatar initial, an
 * optional teaser image and teaser text. setItems replaces the list and rebinds all rows. The
 * adapter's flags are copied into each holder, binding reads them there, and a tap goes to
 * ArticleClickListener.
 */
package app.home.articles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.Navigator
import app.chat.attachments.setFrameLayoutMargins
import app.contact.image.ContactImageLoader
import app.feed.model.LatestBlogArticle
import app.ui.binding.LatestBlogWidgetItemViewBinding
import app.util.formatDateOrTime
import java.util.Locale

/**
 * Flags pass to the holder by position: showImages becomes showImage, showTime becomes
 * showDescription, which controls teaser visibility, and showLabels becomes compactPadding.
 */
internal class LatestBlogAdapter(val imageLoader: ContactImageLoader,
                                 val navigator: Navigator,
                                 private val showImages: Boolean, val showTime: Boolean, private val showLabels: Boolean) : RecyclerView.Adapter<LatestBlogAdapter.LatestBlogViewHolder>() {

    private val items: MutableList<LatestBlogArticle> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * setHasStableIds needs this. The id is the article id's hash widened from Int to Long, so an
     * unchanged articleId keeps its id across setItems calls.
     */
    override fun getItemId(position: Int): Long {
        return items[position].articleId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: LatestBlogViewHolder, position: Int) = with(holder) {
        val item = items[position]
        with(binding.newsContentBinding) {
            newsItemTitle.text = item.title
            newsItemTitle.maxLines = Integer.MAX_VALUE
            newsItemTime.text = item.publishDate?.let { formatDateOrTime(it) } ?: ""
            newsItemSenderName.text = item.senderName

            val newsItemImage = binding.newsContentBinding.newsItemImage
            // The image is shown only with the flag on and both teaser ids present; otherwise it
            // is hidden so a recycled row drops an earlier article's image.
            if (showImage && item.teaserImageWideFileId !== null && item.teaserImageWideSenderId !== null) {
                newsItemImage.visibility = View.VISIBLE
                imageLoader.loadImage(item.getTeaserImageUrl()).into(newsItemImage)
            } else {
                newsItemImage.visibility = View.GONE
            }

            // Margins are set in both branches so the recycled root never keeps margins from an
            // earlier bind.
            if(compactPadding) {
                root.setFrameLayoutMargins(16, 0, 16, 0)
            } else {
                root.setFrameLayoutMargins(0, 0, 0, 0)
            }

            // The initial is the sender name's first character upper-cased in the default locale;
            // an empty name gives an empty string.
            imageLoader.displayPersonAvatar(null,
                    item.senderName.take(1).toUpperCase(Locale.getDefault()),
                    null,
                    pageAvatarImage,
                    pageAvatarReplacementInitial)

            newsItemTeaser.maxLines = Integer.MAX_VALUE
            newsItemTeaser.visibility = if (showDescription) View.VISIBLE else View.GONE
            newsItemTeaser.text = item.teaserText

            root.setOnClickListener(ArticleClickListener(holder, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LatestBlogViewHolder {
        val binding = LatestBlogWidgetItemViewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return LatestBlogViewHolder(binding, imageLoader, navigator, showImages, showTime, showLabels)
    }

    @Synchronized
    internal fun setItems(items: List<LatestBlogArticle>?) {
        this.items.clear()
        items?.let { this.items.addAll(items) }
        notifyDataSetChanged()
    }

    class LatestBlogViewHolder(val binding: LatestBlogWidgetItemViewBinding, val imageLoader: ContactImageLoader, val navigator: Navigator, val showImage: Boolean, val showDescription: Boolean, val compactPadding: Boolean) : RecyclerView.ViewHolder(binding.root)
}
