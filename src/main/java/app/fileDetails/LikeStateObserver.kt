/*
 * Reflects like updates on the screen: the count goes to the comments fragment and the
 * likedBySender flag to the socialComponents2 view. Null updates are ignored entirely.
 */
package app.fileDetails

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class LikeStateObserver(private val activity:FileDetailsActivity): Observer<LikeCountResponse?> {

    override fun onChanged(likeCount: LikeCountResponse?) {
        likeCount?.let {
            // Non-null cast: the comments fragment must be attached whenever a non-null like count
            // arrives.
            val fragmentCommentsFragment =
                    activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
            fragmentCommentsFragment.updateLikeCount(it.count)
            // The SocialComponents view shows the liked state only; the count itself is shown
            // through the fragment.
            activity.findViewById<SocialComponents>(R.id.socialComponents2).setLikeState(likeCount.likedBySender)
        }
    }

}
