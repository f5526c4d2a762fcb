/*
 * Pushes a like count update to the comments screen. The count goes to the child comments
 * fragment, and whether the sender liked the item goes to the social components view.
 */
package app.home.news

import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class LikeCountObserver<T>(private val host: NewsDetailsFragment) : androidx.lifecycle.Observer<T> {

  override fun onChanged(t: T) {
    // A null response is skipped, so neither view changes.
    val value = t as LikeCountResponse? ?: return
    val fragment = host.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
    fragment.updateLikeCount(value.count)
    host.requireView().findViewById<SocialComponents>(R.id.socialComponents2).setLikeState(value.likedBySender)
  }
}
