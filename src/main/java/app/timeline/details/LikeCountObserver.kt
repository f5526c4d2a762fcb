/*
 * Pushes each like-count response into two views: the count goes to the comments fragment, and the
 * sender's liked flag goes to the social components bar in the activity. A null response leaves
 * both views untouched.
 */
package app.timeline.details

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class LikeCountObserver(private val activity: TimelineDetailsActivity) : Observer<LikeCountResponse?> {

    override fun onChanged(response: LikeCountResponse?) {
        response?.let {
            (activity.supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).updateLikeCount(
                    response.count)
            activity.findViewById<SocialComponents>(R.id.socialComponents2).setLikeState(response.likedBySender)
        }
    }

}
