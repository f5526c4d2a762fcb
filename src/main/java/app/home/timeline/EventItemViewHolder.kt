/*
 * Binds a timeline row that shows an event: the sender header, an optional share message rendered
 * as markdown with links, a sticky unread header, the cover image, the event's title, date,
 * duration and place, and the like, comment, lock and subscribe controls. bind stores the item in
 * boundItem, which the base class and the click listeners share. Visibility flags are built from
 * the item's own permissions, its restricted flag and the session's permissions. The like and
 * comment flags then go to the base class's bindItem and bindCommentCount.
 */
package app.home.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.chat.attachments.setOnSingleClickListener
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.paging.ListItem
import app.util.toDayOfMonth
import app.util.toMonthAbbrev
import com.quaranix.messenger.android.views.TimelineHeaderView
import com.quaranix.zalando.engage.android.R
import java.util.Locale
import io.noties.markwon.Markwon

class EventItemViewHolder(

    view: View,
    private val imgLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    private val onClickMarkAsReadHeader: OnMarkAsReadListener,
    private val linkMessageClickedHandler: LinkMessageClickHandler,
    private val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItemListener,
    private val onClickTimelineItem: OnTimelineItemClickListener,
    onClickTimelineItemAuthor: SenderClickListener,
    onClickSubscription: OnSubscriptionClickListener,
    private val moreOptionsCallback: FileItemActions,
    timelinePermissions: TimelinePermissions

) : TimelineItemViewHolder(
    view,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions
) {

    override fun bind(item: ListItem?) {

        // Any ListItem that is not a TimelineUIListItem, or null, fails here, so the adapter must
        // only route timeline items to this holder.
        item as TimelineUIListItem

        boundItem = item

        // The lambda reads boundItem at click time, not at bind time. After the holder is recycled
        // and rebound, a click therefore opens whichever item is bound at that moment.
        itemView.setOnSingleClickListener { boundItem?.let { onClickTimelineItem.onClickedTimelineItem(it) } }

        itemView.findViewById<TextView>(R.id.markAsReadTextView).setOnClickListener {
            // This uses the captured item, not boundItem. Because bind sets a new listener each
            // time, it still matches the current item.
            onClickMarkAsReadHeader.onMarkAsRead(item)
        }

        itemView.findViewById<ConstraintLayout>(R.id.eventInformation).setOnClickListener {
            boundItem?.let { onClickTimelineItem.onClickedTimelineItem(it) }
        }

        // Every view below is set only inside this block. If it does not run, those views keep the
        // values from the holder's previous bind.
        boundItem?.timelineItem?.let { itemV3 ->

            itemView.findViewById<TimelineHeaderView>(R.id.timelineHeaderEvent).bindItem(
                item = itemV3,
                callback = moreOptionsCallback,
                onClickSender = onClickTimelineItemAuthor
            )

            val shareText = itemView.findViewById<TextView>(R.id.timelineItemShareTextEvent)

            // A null message gives null text, which clears any text left over from a previous
            // bind.
            shareText.text = itemV3.relevantShareResponse?.data?.message?.let {
                markwon.toMarkdown(it)
            }
            // Links are added after the markdown text is set, so they apply to the rendered text
            // together with the item's mentions.
            shareText.linkify(item.mentions, linkMessageClickedHandler, itemView)
            shareText.setLinkTextColor(itemView.context.getColor(R.color.action_color))

            // Set visibility based on whether share text is present
            shareText.visibility =
                if (itemV3.relevantShareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE

            val stickyHeader = itemView.findViewById<View>(R.id.stickyHeaderEvent)

            // Shown only when unread is exactly true and stickyExpiry exceeds System.currentTimeMillis(); a
            // null expiry counts as 0L, which keeps the header hidden.
            stickyHeader.visibility =
                if (itemV3.relevantShareResponse?.unread == true && (itemV3.relevantShareResponse?.stickyExpiry
                        ?: 0L) > System.currentTimeMillis()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            val event = itemV3.data?.event
            val coverUrl = event?.imageUrls?.cover

            // A null or blank URL hides the cover rather than loading anything, so a recycled row
            // does not show a previous event's image.
            if (!coverUrl.isNullOrBlank()) {
                imgLoader.loadImage(coverUrl).into(itemView.findViewById<ImageView>(R.id.eventCover))
                itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.eventCover).visibility = View.GONE
            }

            itemView.findViewById<TextView>(R.id.eventTitle).text = event?.name

            val startDate = event?.startDate
            val locale = Locale.getDefault()

            // A null startDate clears both the day and the month views.
            itemView.findViewById<TextView>(R.id.eventDay).text =
                startDate?.let { it.toDayOfMonth(locale) }
            itemView.findViewById<TextView>(R.id.eventMonth).text =
                startDate?.let { it.toMonthAbbrev(locale) }

            // A missing start or end date is passed as an empty string, and a missing fullDay is
            // treated as false.
            itemView.findViewById<TextView>(R.id.eventDuration).text = DateRangeFormatter.formatDateRange(
                startTimeStr = startDate ?: "",
                endTimeStr = event?.endDate ?: "",
                locale = Locale.getDefault(),
                fullDayEvent = event?.fullDay ?: false,
            )
            itemView.findViewById<TextView>(R.id.eventLocation).text = event?.place

            // Liking needs all three: the item's like permission is exactly true, restricted is
            // not true (null counts as unrestricted), and the session grants like permission.
            val like = itemV3.permissions?.like == true && itemV3.restricted != true
                && sharedPrefsStorage.hasLikePermission()
            // Unlike like, the comment flag does not check the session's create-comment
            // permission.
            val comment = itemV3.permissions?.comment == true && itemV3.restricted != true
            // This is equivalent to restricted == true && (session can like || session can create
            // comments). For example, a restricted item viewed by a user who can only like shows
            // the lock. The same item viewed by a user with neither permission keeps the lock
            // hidden.
            val isRestricted = !((!sharedPrefsStorage.hasLikePermission()
                && !sharedPrefsStorage.hasCreateCommentPermission()) || itemV3.restricted != true)

            bindItem(like, item)
            bindCommentCount(comment, itemV3)
            itemView.findViewById<TextView>(R.id.lockedItem).visibility =
                if (isRestricted) View.VISIBLE else View.GONE
            // Subscribe is offered only on unrestricted items, and only when the timeline
            // permissions allow subscribing.
            itemView.findViewById<ImageView>(R.id.subscribeButton).visibility =
                if (!isRestricted && timelinePermissions.canSubscribe) View.VISIBLE else View.GONE
            // The whole social row is hidden when there is no like, no comment and no lock to
            // show.
            itemView.findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility =
                if (like || comment || isRestricted) View.VISIBLE else View.GONE
        }


    }

}
