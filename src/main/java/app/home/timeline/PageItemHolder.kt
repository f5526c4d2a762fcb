/*
 * Binds one page or workspace timeline entry to its row. Taps on the row or its social bar open
 * the item, and the share message uses Markdown with the same sticky-header rule as the news row.
 * The page's name, description, visibility icon, subscriber count and avatar fill the card.
 * Restricted items lose like and comment and may instead show a locked label, which also hides the
 * subscribe button. The computed permissions go to the base holder's bindItem and
 * bindCommentCount.
 */
package app.home.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.chat.attachments.leftDrawableWithSize
import app.chat.attachments.setOnSingleClickListener
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.paging.ListItem
import common.time.Clock
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

class PageItemHolder(
    view: View,
    val imgLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    val onClickMarkAsReadHeader: OnMarkAsReadListener,
    val linkMessageClickedHandler: LinkMessageClickHandler,
    onClickTimelineItemAuthor: SenderClickListener,
    val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItemListener,
    val onClickTimelineItem: OnTimelineItemClickListener,
    onClickSubscription: OnSubscriptionClickListener,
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
     * Click listeners are set before the null check, so they are bound even for a null item; the
     * open-item ones then do nothing, while mark-as-read still receives null.
     */
    override fun bind(h: ListItem?) {

        val item = h as TimelineUIListItem?
        boundItem = item
        // The whole row and the social bar both open the item through the single-click helper.
        view.setOnSingleClickListener {
            item?.let { onClickTimelineItem.onClickedTimelineItem(it) }
        }
        view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)
            .setOnSingleClickListener {
                item?.let { onClickTimelineItem.onClickedTimelineItem(it) }
            }

        view.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener {
            onClickMarkAsReadHeader.onClickMarkAsRead(item)
        }

        // Taps on the embedded shared content go to a SharedContentClickListener holding this
        // holder instead of opening the item.
        view.findViewById<ConstraintLayout>(R.id.timelineSharedContent).setOnClickListener(
            SharedContentClickListener(this)
        )
        item?.timelineItem?.let { contentTimelineItemDto ->

            view.findViewById<TimelineHeaderView>(R.id.timelineHeaderPage).bindItem(
                contentTimelineItemDto,
                moreOptionsCallback,
                onClickTimelineItemAuthor
            )
            val shareTextView = view.findViewById<TextView>(R.id.timelineItemShareText)
            val shareText = contentTimelineItemDto.relevantShareResponse
            shareTextView.text = shareText?.data?.message?.let { markwon.toMarkdown(it) }
            // Inside the let the item is known to be non-null, so mentions are read without a safe
            // call.
            shareTextView.linkify(item.mentions, linkMessageClickedHandler, view)
            shareTextView.setLinkTextColor(ContextCompat.getColor(view.context, R.color.action_color))
            shareTextView.visibility = if (shareText?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Sticky header is shown only while the share is unread and not yet expired
            view.findViewById<View>(R.id.stickyHeaderPage).visibility =
                if (shareText?.unread == true) {
                    (shareText.stickyExpiry ?: 0L).let { endTime ->
                        (if (endTime > Clock.now()) View.VISIBLE else View.GONE)
                    }
                } else {
                    // As in the news row, a missing expiry counts as 0L, and the header shows only
                    // while the share is unread and its expiry is strictly after Clock.now().
                    View.GONE
                }
            // A page takes precedence, and the workspace is used only when no page is present; if
            // neither exists, this block is skipped.
            val pageItem = contentTimelineItemDto.data?.page ?: contentTimelineItemDto.data?.workspace
            pageItem?.let { page ->
                view.findViewById<TextView>(R.id.pageName).text = page.name
                view.findViewById<TextView>(R.id.timelineItemPageWorkspaceDescription).let { desc ->
                    desc.text = page.description.toString()
                    desc.visibility = if (page.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                view.findViewById<TextView>(R.id.pageType).apply {
                    // The label carries no text; only its start icon shows, a globe for public
                    // pages and a lock otherwise, and the zeros leave the other sides without
                    // drawables.
                    text = ""
                    val iconRes: Int = if (page.public) {
                        R.drawable.ic_globe_12dp
                    } else {
                        R.drawable.ic_lock_n200_12dp
                    }
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        iconRes,
                        0,
                        0,
                        0
                    )
                }
                view.findViewById<TextView>(R.id.pageSubscribersCount).apply {
                    // Shows the raw subscription count next to the colleagues icon, sized by the
                    // content_margin_third dimension.
                    text = page.subscriptions.toString()
                    leftDrawableWithSize(
                        icon_res = R.drawable.ic_bar_icon_colleagues,
                        size_res = R.dimen.content_margin_third
                    )
                }
                imgLoader.displayPersonAvatar(
                    avatarUrl = page.imageUrls?.avatar,
                    initials = page.displayNameInitials,
                    contactColor = page.color,
                    imageView = view.findViewById(R.id.pageAvatarImage),
                    initialLetterView = view.findViewById(R.id.pageAvatarReplacementInitial)
                )
            }

            val contentPermission = contentTimelineItemDto.permissions
            // Only an explicit true marks the item restricted; null counts as unrestricted.
            val isRestricted = contentTimelineItemDto.restricted == true
            // Restriction removes like and comment whatever the item and session permissions are.
            val likePermission = contentPermission?.like == true && !isRestricted && sharedPrefsStorage.hasLikePermission()
            val commentPermission = contentPermission?.comment == true && !isRestricted

            // Locked only for restricted items the user could otherwise like or comment on
            val isLocked = (sharedPrefsStorage.hasLikePermission() || sharedPrefsStorage.hasCreateCommentPermission()) && isRestricted

            // For example, a restricted item with the session's like permission gives like false,
            // comment false and locked true, so the locked label and social bar show and the
            // subscribe button is hidden.
            super.bindItem(likePermission, item)
            super.bindCommentCount(commentPermission, contentTimelineItemDto)

            view.findViewById<TextView>(R.id.lockedItem).visibility = if (isLocked) View.VISIBLE else View.GONE
            // Subscribing also needs the timeline's canSubscribe flag.
            view.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (isLocked.not() && timelinePermissions.canSubscribe) View.VISIBLE else View.GONE
            // Locked items keep the social bar visible even when no action is allowed.
            view.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (likePermission || commentPermission || isLocked) View.VISIBLE else View.GONE
        }
    }
}
