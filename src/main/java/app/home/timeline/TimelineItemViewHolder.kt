/*
 * Base view holder for timeline rows that binds the shared footer: like counter, author avatar,
 * subscribe bell and comment counter. bindItem passes the item and showNumbers to
 * ItemClickListener with indices 0, 1 and 2. It shows or hides the bell by
 * timelinePermissions.canSubscribe and formats the like counter. Subclasses that override it must
 * call super because of @CallSuper. bindCommentCount applies the same show-or-hide and
 * zero-as-blank rule to the comment counter.
 */
package app.home.timeline

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import app.feed.model.TimelineItem
import app.db.migrations.TimelineUIListItem
import app.paging.BindableViewHolder
import app.paging.ListItem
import com.quaranix.zalando.engage.android.R
import java.util.Locale

abstract class TimelineItemViewHolder(
    view: View,
    internal val onLikeTimelineItem: OnLikeTimelineItemListener,
    internal val onClickTimelineItemAuthor: SenderClickListener,
    internal val onClickSubscription: OnSubscriptionClickListener,
    internal val timelinePermissions: TimelinePermissions,
) : BindableViewHolder<View, ListItem?>(view) {
    @CallSuper
    open fun bindItem(showNumbers: Boolean, item: TimelineUIListItem?) {
        // A null item leaves the row's views and listeners exactly as they were from a previous
        // bind.
        if (item != null) {
            view.findViewById<TextView>(R.id.likeCount).setOnClickListener(
                ItemClickListener(
                    0,
                    this,
                    item,
                    showNumbers
                )
            )
            // The long press is consumed only when the shown count is non-blank and not "0".
            // Because a zero count is shown as empty text, an item with no likes returns false and
            // the press falls through.
            view.findViewById<TextView>(R.id.likeCount).setOnLongClickListener {
                val likeCount = view.findViewById<TextView>(R.id.likeCount).text.toString()
                if (!likeCount.isNullOrBlank() && likeCount != "0") {
                    onLikeTimelineItem.onItemTargetOpened(item)
                    true
                } else {
                    false
                }
            }
            view.findViewById<ImageView>(R.id.avatar_view_image).setOnClickListener(
                ItemClickListener(
                    1,
                    this,
                    item,
                    showNumbers
                )
            )

            if (timelinePermissions.canSubscribe) {
                view.findViewById<ImageView>(R.id.subscribeButton).apply {
                    visibility = View.VISIBLE
                    setOnClickListener(ItemClickListener(2, this@TimelineItemViewHolder, item, showNumbers))
                }
            } else {
                view.findViewById<ImageView>(R.id.subscribeButton).apply {
                    visibility = View.GONE
                }
            }

            // The bell icon follows subscribedForNotifications even when the bell itself is
            // hidden.
            view.findViewById<ImageView>(R.id.subscribeButton)
                .setImageResource(
                    if (item.timelineItem.subscribedForNotifications) {
                        R.drawable.ic_bell_filled_action_colour
                    } else {
                        R.drawable.ic_bell_outlined
                    }
                )

            if (showNumbers) {
                view.findViewById<TextView>(R.id.likeCount).apply {
                    val likeCounter = item.timelineItem.likeCountResponse
                    // A missing counter counts as 0. For example, null or 0 shows "", while a
                    // count of 5 shows "5".
                    val likeCountText = (likeCounter?.count ?: 0)
                    text = if (likeCountText == 0) "" else likeCountText.toString()
                    visibility = View.VISIBLE
                    // Text colour and thumb icon both switch to the action variant only when the
                    // counter exists and likedBySender is true.
                    setTextColor(
                        context.getColor(
                            if (likeCounter != null && likeCounter.likedBySender) {
                                R.color.action_color
                            } else {
                                R.color.n200
                            }
                        )
                    )

                    // Direction comes from the default Locale, not from the view's own layout
                    // direction.
                    val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    val drawable = if (likeCounter != null && likeCounter.likedBySender) {
                        R.drawable.ic_thumbs_up_action_color
                    } else {
                        R.drawable.ic_thumbs_up
                    }
                    // The arguments are left, top, right, bottom. In LTR the thumb goes on the
                    // left; in any other direction it goes on the right.
                    when (layoutDirection) {
                        View.LAYOUT_DIRECTION_LTR -> {
                            setCompoundDrawablesWithIntrinsicBounds(
                                drawable, 0, 0, 0
                            )
                        }
                        else -> {
                            setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, drawable, 0
                            )
                        }
                    }
                }
            } else {
                // With numbers off the counter is hidden, but the click and long-click listeners
                // set above stay attached.
                view.findViewById<TextView>(R.id.likeCount).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    protected open fun bindCommentCount(showNumbers: Boolean, item: TimelineItem) {
        if (showNumbers) {
            view.findViewById<TextView>(R.id.commentCount).apply {
                // Null or 0 comments show as empty text; 12 shows "12".
                val size = item.commentCount ?: 0
                text = if (size == 0) "" else size.toString()
                visibility = View.VISIBLE
            }
        } else {
            view.findViewById<TextView>(R.id.commentCount).apply {
                visibility = View.GONE
            }
        }
    }

    internal var boundItem: TimelineUIListItem? = null
}
