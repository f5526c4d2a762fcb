/*
 * Fills one news row from a list item: sender name, teaser, title, publish time, an optional
 * teaser image, and the sender's avatar or, without one, the first letter of the sender's name.
 * bind sets the text or visibility of each of these views on every call. When there is an original
 * author, it also builds a shared-by text whose name is styled by SenderColorSpanProvider.
 */
package app.home.news

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.chat.attachments.spanWith
import app.contact.image.ContactImageLoader
import app.db.migrations.NewsItem as NewsListItem
import app.feed.model.NewsItem
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.util.dpToPx
import app.util.formatDateOrTime

import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.zalando.engage.android.R

internal class NewsItemViewHolder : BindableViewHolder<View, NewsListItem?> {
    var newsItem: NewsListItem? = null
    val imageLoader: ContactImageLoader

    constructor(itemView: View, imageLoader: ContactImageLoader, currentUserId: String) : super(itemView) {
        this.imageLoader = imageLoader
    }

    override fun bind(item: NewsListItem?) {
        newsItem = item as NewsListItem?
        val itemNews: NewsItem? = newsItem?.news
        // A null item and an item without news both fall back to NewsItem.empty(), so the rest of
        // bind never handles null news.
        val news: NewsItem = itemNews ?: NewsItem.empty()
        itemView.findViewById<TextView>(R.id.newsItemSenderName).text = news.senderName
        val originalAuthor: NewsOriginalAuthor? = news.originalAuthor
        if (originalAuthor != null) {
            // The shared-by name is the item's senderName when the item is not published as its
            // author. Otherwise, or when there is no item, it is the original author's display
            // name.
            val bounds: String? = if (itemNews != null && !itemNews.publishAsAuthor) {
                itemNews.senderName
            } else {
                originalAuthor.displayName
            }
            val sharedBy: String = itemView.context.getString(R.string.shared_published_by_format, bounds)
            val spannable = SpannableString(sharedBy)
            spannable.spanWith(bounds.toString(), SenderColorSpanProvider(itemNews, this))
        }
        itemView.findViewById<TextView>(R.id.newsItemTeaser).text = news.teaserText
        itemView.findViewById<TextView>(R.id.newsItemTitle).text = news.title
        itemView.findViewById<TextView>(R.id.newsItemTime).text = news.publishDate?.let { formatDateOrTime(it) } ?: ""

        val imageUrl = news.teaserImageUrl
        // Without a URL the image view is GONE, so it takes no room in the row.
        if (imageUrl != null) {
            val with = imageLoader.loadImage(imageUrl)
            with.into(itemView.findViewById<ImageView>(R.id.newsItemImage))
            itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.GONE
        }
        //add the avatar image of the news sender
        val avatar = news.senderAvatarImageUrl
        val name: String? = news.senderName?.take(1)
        val pageAvatarImage = itemView.findViewById<ImageView>(R.id.pageAvatarImage)
        val pageAvatarReplacementInitial = itemView.findViewById<TextView>(R.id.pageAvatarReplacementInitial)
        // INVISIBLE rather than GONE keeps the hidden view's space, so the row layout stays the
        // same whichever view shows.
        if (avatar.isNullOrBlank()) {
            pageAvatarImage.visibility = View.INVISIBLE
            pageAvatarReplacementInitial.visibility = View.VISIBLE
            pageAvatarReplacementInitial.text = name
        } else {
            pageAvatarReplacementInitial.visibility = View.INVISIBLE
            pageAvatarImage.visibility = View.VISIBLE
            val with =
                imageLoader.loadImage(avatar)
            // The avatar is cropped to fill the view, then given corners rounded by 5 dp converted
            // to pixels. The placeholder shows while loading, and the error drawable shows if
            // loading fails.
            with.transform(
                CenterCrop(),
                RoundedCorners(5.dpToPx())
            )
                .placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_error_outline)
                .into(pageAvatarImage)
        }
    }
}
