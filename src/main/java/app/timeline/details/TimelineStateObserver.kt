/*
 * Lays out the details screen for each emitted item. It sizes and shows the comment container from
 * the item's permissions and flags, and updates the comments fragment's lock label and subscribe
 * button. It then picks a details fragment by item type and fetches comments. The activity keeps
 * the wrapped item in uiFactory. An emission without a wrapped item changes nothing.
 */
package app.timeline.details

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.*
import app.util.dpToPx
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.setCommentable
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.zalando.engage.android.R

class TimelineStateObserver(
        private val activity: TimelineDetailsActivity
) : Observer<TimelineDetailsViewModel.TimelineItemWithMentions?> {

    override fun onChanged(displayItemWithMentions: TimelineDetailsViewModel.TimelineItemWithMentions?) {
        displayItemWithMentions!!.timeline?.let {
            activity.uiFactory = it
            val tItem = it.timelineItem
            val coyoItem = tItem

            // Missing permissions or flags count as false, so an item with null permissions can
            // neither comment nor like.
            val canComment = coyoItem.permissions?.comment == true
            val canLike = coyoItem.permissions?.like == true
            val locked = coyoItem.restricted == true
            val exceeded = coyoItem.reportThresholdExceeded == true
            val fragmentContainer = activity.findViewById<FrameLayout>(
                    R.id.fragmentContainer
            )
            fragmentContainer.layoutParams.apply {
                // If the item is commentable and unlocked, the container gets full height. If it
                // can only like and is unlocked, it gets a 58.dpToPx() strip. A locked item, or
                // one with neither right, gets 0.
                this.height = when {
                    canComment && !locked -> FrameLayout.LayoutParams.MATCH_PARENT
                    (canComment || canLike) && !locked -> 58.dpToPx()
                    else -> 0
                }
            }
            // This is separate from the height: an item past its report threshold hides the
            // container altogether, even when its height would be full.
            fragmentContainer.visibility = if (exceeded) View.GONE else View.VISIBLE
            (activity.supportFragmentManager.findFragmentById(
                    R.id.commentsFragment
            ) as? CommentsFragment)?.let { fragment ->
                fragment.setCommentable(coyoItem)
                fragment.requireView().findViewById<TextView>(
                        R.id.lockedItem
                ).visibility = if (locked) View.VISIBLE else View.GONE
                fragment.requireView().findViewById<ImageView>(
                        R.id.subscribeButton
                ).visibility = when {
                    // A locked item never shows the subscribe button, whatever the upload manager
                    // reports.
                    locked -> View.GONE
                    fragment.uploadManager.isSubscribeEnabled() -> View.VISIBLE
                    else -> View.GONE
                }
            }
            val socialComponentsContainer
                    = activity.findViewById<ConstraintLayout>(R.id.socialComponentsContainer)

            val layoutParams
                    = socialComponentsContainer.layoutParams
            // The social bar is set to 58.dpToPx() for every item, the same as the like-only
            // height of the comment container.
            layoutParams.height = 58.dpToPx()

            val fragment = when (coyoItem.itemType) {
                POST -> {
                        // A post that shares another item uses the shared-post view, and a plain
                        // post uses the ordinary details view. Blogs below reuse the shared-post
                        // fragment too.
                        when (coyoItem.relevantShareResponse) {
                            null -> TimelineDetailsFragment()
                            else -> SharedPostFragment()
                        }
                    }
                    PAGE, NEWS -> TimelineSharedPageFragment()
                    WIKI -> TimelineDetailsSharedWikiFragment()
                    BLOG -> SharedPostFragment()
                    EVENT -> TimelineSharedEventFragment()
                    // Other item types open as a plain post.
                    else -> TimelineDetailsFragment()
                }

            // Each emission fetches comments again. A details fragment of the same kind stays and
            // rebinds itself (its more-options sheet calls back into it); another kind replaces it.
            if (activity.supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer)?.javaClass != fragment.javaClass)
            // commit() is asynchronous, so the new fragment is attached only after this method has
            // returned.
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.detailsFragmentContainer, fragment)
                    .commit()
            activity.viewModel.fetchComments(coyoItem)
        }
    }

}
