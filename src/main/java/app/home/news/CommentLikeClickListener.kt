/*
 * Dispatches clicks from comment list rows, with holder3 as the CommentViewHolder and holder4 as
 * the clicked CommentListItem. Event 0 opens the likes dialog for that comment through the hosting
 * screen's page cache. Event 1 hands the item to the fragment as an item-at-end event. Any other
 * value throws NullPointerException.
 */
package app.home.news

import android.view.View
import app.base.BaseScreen
import app.home.news.CommentListItem
import app.home.news.CommentViewHolder
import app.home.news.ItemAtEndListener
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * Comment view holders click listener
 * eventType values:
 *  0 to show likes dialog
 *  1 to pass the comment item to the fragment's listener
 */
class CommentLikeClickListener(
    @JvmField val eventType: Int,
    @JvmField val holder1: Any?,
    @JvmField val holder2: Any,
    @JvmField val holder3: Any,
    @JvmField val holder4: Any,
    @JvmField val isDetailView: Boolean
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (eventType) {
            // The safe cast and null-safe calls mean nothing happens when the holder's fragment is
            // not a BaseScreen or has no pageCache.
            0 -> (this.holder3 as CommentViewHolder).fragment
                .let { it as? BaseScreen }?.pageCache?.showLikesDialogFromFragment(
                (this.holder3 as CommentViewHolder).fragment,
                TargetTypeEnum.COMMENT, (this.holder4 as CommentListItem).comment.id
            )
            1 -> {
                // The fragment must implement ItemAtEndListener, or the cast throws
                // ClassCastException.
                val viewHolder3 = (this.holder3 as CommentViewHolder).fragment
                (viewHolder3 as ItemAtEndListener).onItemAtEnd(this.holder4 as CommentListItem)
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}
