/*
 * Opens the likes dialog for the shown blog article on a long press, and returns true so the press
 * counts as handled.
 */
package app.home.news

import android.view.View
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class BlogArticleLongClickListener(private val fragment: NewsDetailsFragment):
  View.OnLongClickListener {

  override fun onLongClick(v: View): Boolean {
    fragment.pageCache.showLikesDialogFromFragment(
      fragment = fragment,
      targetType = TargetTypeEnum.BLOG_ARTICLE,
      id = fragment.itemId
    )

    return true
  }
}
