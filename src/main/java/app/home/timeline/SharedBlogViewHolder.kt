/*
 * Binds a timeline row that shares a blog article. It stores the item as boundItem and wires the
 * mark-as-read text. It then fills the share header, the sharer's markdown message and its sticky
 * marker, and the article's sender, title, relative time, teaser, avatar and wide image. Last come
 * the like, comment, locked and subscribe controls. Permissions come from three sources: the
 * item's permissions, its restricted flag and the session's stored rights; the resulting flags
 * feed the inherited bindItem and bindCommentCount.
 */
package app.home.timeline

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.messenger.util.generateTeaserUrl
import app.paging.ListItem
import app.util.formatRelativeTime
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import core.time.now
import io.noties.markwon.Markwon

class SharedBlogViewHolder(
    view: View,
    private val imageLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    val markAsReadClickListener: OnMarkAsReadListener,
    private val linkClickHandler: LinkMessageClickHandler,
    private val authorClickListener: SenderClickListener,
    onClickSubscription: OnSubscriptionClickListener,
    private val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItemListener,
    private val moreOptionsCallback: FileItemActions,
    timelinePermissions: TimelinePermissions
) : TimelineItemViewHolder(
    view = view,
    timelinePermissions = timelinePermissions,
    onLikeTimelineItem = onLikeTimelineItem,
    onClickTimelineItemAuthor = authorClickListener,
    onClickSubscription = onClickSubscription,
) {
    override fun bind(item: ListItem?) {
        // A null item passes this nullable cast; any non-null item that is not a
        // TimelineUIListItem throws ClassCastException.
        val uiItem = item as TimelineUIListItem?
        boundItem = uiItem

        // The listener is attached even when uiItem is null, so it receives null in that case.
        itemView.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(
            SharedBlogMarkAsReadClickListener(this, uiItem)
        )

        // When the item or its timelineItem is null, none of the views below are rebound.
        boundItem?.timelineItem?.let { timelineItem ->
            itemView.findViewById<TimelineHeaderView>(R.id.sharedBlogHeaderView)
                .bindItem(timelineItem, moreOptionsCallback, authorClickListener)
            itemView.findViewById<TextView>(R.id.timelineItemShareTextBlog).apply {
                val relevantShare = timelineItem.relevantShareResponse
                text = relevantShare?.data?.message?.let {
                    markwon.toMarkdown(it)
                }
                linkify(uiItem?.mentions, linkClickHandler, itemView)
                setLinkTextColor(itemView.context.getColor(R.color.action_color))
                // Visibility is decided from the raw message, not the markdown result, so a null
                // or empty message hides the view.
                visibility = if (relevantShare?.data?.message.isNullOrEmpty()) GONE else VISIBLE
                // The sticky marker shows only when the share is unread and its stickyExpiry is
                // later than now; a null expiry counts as 0, so an unread share without an expiry
                // stays GONE.
                itemView.findViewById<View>(R.id.stickyHeaderSharedBlog).visibility =
                    if ((relevantShare?.unread == true) && ((relevantShare?.stickyExpiry
                            ?: 0L) > now())
                    ) VISIBLE else GONE
            }

            timelineItem.data?.run {
                this.article?.let { article ->
                    itemView.findViewById<TextView>(R.id.newsItemSenderName).text =
                        article.sender.displayName

                    itemView.findViewById<TextView>(R.id.newsItemTitle).text = article.title

                    itemView.findViewById<TextView>(R.id.newsItemTime).text =
                        (
                            article.publishDate?.let {
                                // A null publishDate leaves the time text empty instead of keeping
                                // a previous value.
                                formatRelativeTime(it, itemView.context.resources)
                            } ?: ""
                            )

                    itemView.findViewById<TextView>(R.id.newsItemTeaser).text =
                        article.teaserText

                    imageLoader.displayPersonAvatar(
                        avatarUrl = article.sender.imageUrls.avatar,
                        initials = article.sender.displayNameInitials,
                        contactColor = article.sender.color,
                        imageView = itemView.findViewById(R.id.pageAvatarImage),
                        initialLetterView = itemView.findViewById(R.id.pageAvatarReplacementInitial)
                    )

                    // With a wide teaser image, the generated teaser URL is loaded and the view
                    // shown; without one the image view is hidden.
                    article.teaserImageWide?.let {
                        imageLoader.loadImage(it.generateTeaserUrl())
                            .into(itemView.findViewById(R.id.newsItemImage))
                        itemView.findViewById<ImageView>(R.id.newsItemImage).visibility =
                            VISIBLE
                    } ?: run {
                        itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = GONE
                    }
                }
            }

            val permissions = timelineItem.permissions
            // A null restricted flag counts as not restricted.
            val restricted = timelineItem.restricted ?: false
            // The like button needs all three: the item grants like, the item is not restricted,
            // and the session has like permission.
            val shouldShowLikeButton =
                permissions?.like == true && !restricted && sharedPrefsStorage.hasLikePermission()
            val shouldShowCommentButton = permissions?.comment == true && !restricted
            // The locked label appears only for restricted items, and only if the session may like
            // or comment at all. For example, restricted=true, no like right and a comment right
            // gives a visible lock and hidden like and comment buttons.
            val shouldShowLockedItemButton =
                (sharedPrefsStorage.hasLikePermission() || sharedPrefsStorage.hasCreateCommentPermission()) && restricted

            bindItem(shouldShowLikeButton, uiItem)
            bindCommentCount(shouldShowCommentButton, timelineItem)

            itemView.findViewById<TextView>(R.id.lockedItem).visibility =
                if (shouldShowLockedItemButton) VISIBLE else GONE
            // Subscribe is hidden whenever the lock shows; otherwise it follows canSubscribe. It
            // does not count toward the social bar below.
            itemView.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!shouldShowLockedItemButton && timelinePermissions.canSubscribe) VISIBLE else GONE

            // Hide the social bar when none of its components is shown
            val shouldShowSocialBar =
                shouldShowLikeButton || shouldShowCommentButton || shouldShowLockedItemButton
            itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (shouldShowSocialBar) VISIBLE else GONE
        }
    }
}
