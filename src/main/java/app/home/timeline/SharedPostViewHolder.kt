/*
 * Binds a timeline row that shares another post. It shows the post's markdown text as a teaser
 * with a read-more hint and two headers, one for the item and one for a SHARED_POST copy of it. It
 * also binds the sharer's message with its sticky marker, local images in an image group, and the
 * like, comment, locked and subscribe controls. The other content is gathered into one list for a
 * nested PreviewAdapter: link previews first, then video previews, then every attachment that is
 * not both an image and local.
 */
package app.home.timeline

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.home.timeline.PreviewPositionComparator
import app.paging.ListItem
import app.photo.details.PhotoGalleryClickHandler
import app.timeline.details.PreviewAdapter
import app.util.dpToPx
import app.util.truncateAtWord
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import core.time.now
import io.noties.markwon.Markwon

class SharedPostViewHolder(
    view: View,
    private val imageLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    val markAsReadClickListener: OnMarkAsReadListener,
    private val linkClickHandler: LinkMessageClickHandler,
    val photoGalleryClickHandler: PhotoGalleryClickHandler,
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

    /**
     * Passed as the end bound to truncateAtWord, with 180 as the start bound.
     */
    private val maxTextLength: Int = 220

    override fun bind(item: ListItem?) {
        val uiItem = item as TimelineUIListItem?
        boundItem = uiItem

        itemView.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener(
            SharedPostMarkAsReadClickListener(this, uiItem)
        )

        boundItem?.timelineItem?.let { timelineItem ->
            timelineItem.data?.run {
                // A null message leaves the post text and the read-more hint as they were.
                this.message?.let { message ->
                    markwon.toMarkdown(message).let { spanned ->
                        spanned.truncateAtWord(
                            start = 180,
                            end = maxTextLength
                        )
                    }.let { teaserText ->
                        itemView.findViewById<TextView>(R.id.timelineItemText).apply {
                            text = teaserText
                            linkify(uiItem?.mentions, linkClickHandler, itemView)
                            setLinkTextColor(itemView.context.getColor(R.color.action_color))
                        }
                        // Read-more appears only when the teaser ends in '…', so it depends on
                        // truncateAtWord marking a cut with that character; an empty teaser hides
                        // it.
                        itemView.findViewById<TextView>(R.id.timelineItemTextReadMore).visibility =
                            if (teaserText.isNotEmpty() && teaserText.last() == '…')
                                VISIBLE
                            else
                                GONE
                    }
                }
            }

            // bind share header view
            itemView.findViewById<TimelineHeaderView>(R.id.timelineHeader)
                .bindItem(timelineItem, moreOptionsCallback, authorClickListener)
            // The second header gets a copy with itemType SHARED_POST; timelineItem itself keeps
            // its own type for the first header and the rest of bind.
            itemView.findViewById<TimelineHeaderView>(R.id.shareHeaderView)
                .bindItem(
                    timelineItem.copy(itemType = TimelineItemType.SHARED_POST),
                    moreOptionsCallback,
                    authorClickListener
                )
            itemView.findViewById<TextView>(R.id.timelineItemShareText).apply {
                val relevantShare = timelineItem.relevantShareResponse
                text = relevantShare?.data?.message?.let {
                    markwon.toMarkdown(it)
                }
                linkify(uiItem?.mentions, linkClickHandler, itemView)
                setLinkTextColor(itemView.context.getColor(R.color.action_color))
                visibility = if (relevantShare?.data?.message.isNullOrEmpty()) GONE else VISIBLE
                // The marker shows if the item itself is unread with a future stickyExpiry,
                // otherwise if the relevant share is. For example, a read item whose share is
                // unread with a later expiry still shows it. A null expiry counts as 0 in both
                // tests.
                itemView.findViewById<View>(R.id.stickyHeaderSharedPost).visibility =
                    if (timelineItem.unread == true && timelineItem.stickyExpiry ?: 0L > now()) VISIBLE else
                        if (
                            (relevantShare?.unread == true) && ((relevantShare?.stickyExpiry ?: 0L) > now())
                        ) VISIBLE else GONE
            }

            // Attachments that are both image and local go to the image group; the filterNot below
            // sends every other attachment to the preview list, so none appears in both. With null
            // attachments the group is hidden
            timelineItem.attachments
                ?.let { mediaAttachments ->
                    mediaAttachments.filter {
                        // Only attachments that are both images and local go to the group.
                        it.isImage && it.isLocal
                    }.takeIf { it.isNotEmpty() }?.let { images ->
                        itemView.findViewById<ImageGroupView>(R.id.imageGroupView).apply {
                            this.bindImages(images, imageLoader)
                            visibility = VISIBLE
                            // The click listener gets the same filtered image list that the group
                            // was bound with.
                            val onItemClick = ImageGroupClickListener(images, this@SharedPostViewHolder, uiItem)
                            setOnClickListener(onItemClick)
                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                // The 16dp margins are reset on every bind, converted to pixels
                                // for the current display.
                                this.marginStart = 16.dpToPx()
                                this.marginEnd = 16.dpToPx()
                                this.bottomMargin = 16.dpToPx()
                            }
                            // Editing layoutParams in place does not relayout by itself, so this
                            // request makes the new margins apply.
                            requestLayout()
                        }
                    } ?: run {
                        itemView.findViewById<ImageGroupView>(R.id.imageGroupView).visibility = GONE
                    }
                } ?: run {
                    // A null attachment list also hides the image group.
                    itemView.findViewById<ImageGroupView>(R.id.imageGroupView).visibility = GONE
                }

            val permissions = timelineItem.permissions
            // A null restricted flag counts as not restricted.
            val restricted = timelineItem.restricted ?: false
            val shouldShowLikeButton =
                permissions?.like == true && !restricted && sharedPrefsStorage.hasLikePermission()
            val shouldShowCommentButton = permissions?.comment == true && !restricted
            // The lock shows only for restricted items when the session may like or comment.
            val shouldShowLockedItemButton =
                (sharedPrefsStorage.hasLikePermission() || sharedPrefsStorage.hasCreateCommentPermission()) && restricted

            bindItem(shouldShowLikeButton, uiItem)
            bindCommentCount(shouldShowCommentButton, timelineItem)

            itemView.findViewById<TextView>(R.id.lockedItem).visibility =
                if (shouldShowLockedItemButton) VISIBLE else GONE
            // Subscribe shows only when the lock is hidden and canSubscribe is true; it is not
            // part of the social bar condition below.
            itemView.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!shouldShowLockedItemButton && timelinePermissions.canSubscribe) VISIBLE else GONE

            val shouldShowSocialBar =
                shouldShowLikeButton || shouldShowCommentButton || shouldShowLockedItemButton
            itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (shouldShowSocialBar) VISIBLE else GONE

            // Holds link previews, video previews and attachments side by side, so the nested
            // adapter receives mixed types.
            val previewsAndDocuments = mutableListOf<Any>()
            timelineItem.linkPreviews?.sortedWith(PreviewPositionComparator(0))
                ?.let { previewsAndDocuments.addAll(it) }
            timelineItem.videoPreviews?.sortedWith(PreviewPositionComparator(1))
                ?.let { previewsAndDocuments.addAll(it) }
            // This is the exact complement of the image group filter, so every attachment lands in
            // exactly one of the two places.
            timelineItem.attachments
                ?.let { mediaAttachments -> mediaAttachments.filterNot { it.isImage && it.isLocal } }
                ?.let { previewsAndDocuments.addAll(it) }

            itemView.findViewById<RecyclerView>(R.id.timelineItemDocumentsAndLinkPreviews).run {
                // With nothing to show, the nested list is hidden and its adapter keeps its old
                // items.
                if (previewsAndDocuments.isNotEmpty()) {
                    visibility = VISIBLE
                    (adapter as PreviewAdapter).run {
                        items = previewsAndDocuments
                        // The whole nested list is redrawn, since no diff against the previous
                        // items is computed.
                        notifyDataSetChanged()
                    }
                } else visibility = GONE
            }
        }
    }
}
