/*
 * Forwards each emitted comment count to the child comments fragment. A value that is not an Int,
 * or a missing fragment, makes the casts throw.
 */
package app.home.news

import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.zalando.engage.android.R

class CommentCountObserver<T>(private val host: NewsDetailsFragment) : androidx.lifecycle.Observer<T> {

  override fun onChanged(t: T) {
    val value = t as Int
    val fragment = host.childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
    fragment.updateCommentCount(value)
  }
}
