/*
 * Binds one news-article timeline entry to its row. The share message is rendered as Markdown with
 * mentions linkified, and the sticky header is toggled by unread state and expiry. The article's
 * sender, app name and title fill the text views, and the sender avatar is loaded. Like and
 * comment availability are worked out here and passed to the base holder's bindItem and
 * bindCommentCount, and they also decide whether the social bar appears.
 */
package app.home.timeline

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.paging.ListItem
import common.time.Clock
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

class NewsItemHolder(
    view: View,
    val imgLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    val onClickMarkAsReadHeader: OnMarkAsReadListener,
    val linkMessageClickedHandler: LinkMessageClickHandler,
    onClickTimelineItemAuthor: SenderClickListener,
    val onClickTimelineItem: OnTimelineItemClickListener,
    onClickSubscription: OnSubscriptionClickListener,
    val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItemListener,
    val moreOptionsCallback: FileItemActions,
    timelinePermissions: TimelinePermissions
) :
    TimelineItemViewHolder(
        view,
        onLikeTimelineItem,
        onClickTimelineItemAuthor,
        onClickSubscription,
        timelinePermissions
    ) {

    /**
     * A null item still gets the mark-as-read click; every other view is set only when the item
     * carries a timelineItem.
     */
    override fun bind(h: ListItem?) {

        // Null casts to null; any other ListItem type throws ClassCastException.
        val item = h as TimelineUIListItem?

        boundItem = item

        view.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener  {
            onClickMarkAsReadHeader.onClickMarkAsRead(item)
        }

        boundItem?.timelineItem?.let { contentTimelineItemDto ->

            view.findViewById<TimelineHeaderView>(R.id.timelineHeaderWiki).bindItem(contentTimelineItemDto, moreOptionsCallback,onClickTimelineItemAuthor)

            val shareTextView = view.findViewById<TextView>(R.id.timelineItemShareTextWiki)
            val shareText = contentTimelineItemDto.relevantShareResponse
            // A missing message leaves the text null; mentions come from the list item, not from
            // the share response.
            shareTextView.text = shareText?.data?.message?.let { markwon.toMarkdown(it) }
            shareTextView.linkify(item?.mentions, linkMessageClickedHandler, view)
            shareTextView.setLinkTextColor(ContextCompat.getColor(view.context, R.color.action_color))
            // Hidden when the message is null or empty, so an empty share takes no space.
            shareTextView.visibility = if (shareText?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Sticky header is shown only while the share is unread and not yet expired
            view.findViewById<View>(R.id.stickyHeaderWiki).visibility =
                if (shareText?.unread == true) {
                    (shareText.stickyExpiry ?: 0L).let { endTime ->
                        (if (endTime > Clock.now()) View.VISIBLE else View.GONE)
                    }
                } else {
                    // Read shares and items without a share response skip the clock check; for
                    // unread ones a missing expiry counts as 0L, and an expiry of 1000 with now at
                    // 900 shows the header while now at 1000 hides it, since the test is strictly
                    // later.
                    View.GONE
                }

            // Tapping the share content opens the item; the safe call covers a null item passed to
            // bind.
            view.findViewById<View>(R.id.timelineItemShareContentWiki).setOnClickListener {
                item?.let { onClickTimelineItem.onClickedTimelineItem(it) }
            }

            val article = contentTimelineItemDto.data?.article

            // Joins the sender and app display names with a bullet, for example Team • Updates.
            view.findViewById<TextView>(R.id.newsItemSenderName).text =
                String.format("%s \u2022 %s", article?.sender?.displayName, article?.app?.displayName)
            view.findViewById<TextView>(R.id.newsItemTitle).text = article?.title

            // This row shows no time or teaser, so both are always hidden.
            view.findViewById<TextView>(R.id.newsItemTime).visibility = View.GONE
            view.findViewById<TextView>(R.id.newsItemTeaser).visibility = View.GONE

            imgLoader.displayPersonAvatar(
                avatarUrl = article?.sender?.imageUrls?.avatar,
                initials = article?.sender?.displayNameInitials,
                contactColor = article?.sender?.color,
                imageView = view.findViewById(R.id.pageAvatarImage),
                initialLetterView = view.findViewById(R.id.pageAvatarReplacementInitial)
            )

            // Liking needs both the item's like flag and the session's like permission; commenting
            // depends only on the item.
            val likePermission = contentTimelineItemDto.permissions?.like == true && sharedPrefsStorage.hasLikePermission()
            val commentPermission = contentTimelineItemDto.permissions?.comment == true

            super.bindItem(likePermission, boundItem)
            super.bindCommentCount(commentPermission, contentTimelineItemDto)

            // News items are never shown locked, so the locked label is always hidden and the
            // social bar appears whenever either action is allowed.
            view.findViewById<TextView>(R.id.lockedItem).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility = if (likePermission || commentPermission) View.VISIBLE else View.GONE
        }
    }
}
