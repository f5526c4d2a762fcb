/*
 * Forwards each new comment count from a LiveData to the fragment found under the comments id,
 * which the cast requires to be a CommentsFragment.
 */
package app.timeline.details

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.zalando.engage.android.R

class CommentCountObserver(private val activity: TimelineDetailsActivity) : Observer<Int?> {

    override fun onChanged(count: Int?) {
        (activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).updateCommentCount(count!!)
    }

}
