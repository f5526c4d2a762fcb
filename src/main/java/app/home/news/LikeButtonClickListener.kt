/*
 * Sends a like or unlike for the shown blog article when the like button is tapped.
 */
package app.home.news

import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class LikeButtonClickListener(
  private val components: SocialComponents,
  private val fragment: NewsDetailsFragment
) : View.OnClickListener {

  override fun onClick(v: View) {
      // Nothing is sent unless the like count view exists in the components.
      components.findViewCached<TextView?>(R.id.likeCount)?.let {
          // Likes when no count is loaded or the user has not liked the article, and unlikes
          // otherwise. Without a loaded news item, the target id is empty.
          fragment.viewModel.sendLikeStatusUpdate(
              like = (fragment.viewModel.likeCount.value == null || fragment.viewModel.likeCount.value?.likedBySender == false),
              targetType = TargetTypeEnum.BLOG_ARTICLE,
              targetId = fragment.webClientFactory?.news?.id ?: "",
              senderId = fragment.sharedPrefsStorage.userId
          )
      }
  }
}
