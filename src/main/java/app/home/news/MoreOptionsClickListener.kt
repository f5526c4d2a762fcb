/*
 * Handles the toolbar's more-options item by opening a timeline bottom sheet for the loaded
 * article. When share is chosen, it copies the article's web link to the clipboard. The callback
 * keeps the listener so it can reach the fragment's navigator and context at share time.
 */
package app.home.news

import android.annotation.SuppressLint
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.chat.attachments.copyToClipboard
import app.feed.model.NewsItem
import app.home.timeline.FileItemActions
import app.home.timeline.TimelineBottomSheet
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.moreoptions.MoreOption
import com.quaranix.zalando.engage.android.R
import timber.log.Timber

@SuppressLint("NonConstantResourceId")
class MoreOptionsClickListener(
  private val fragment: NewsDetailsFragment
) : Toolbar.OnMenuItemClickListener {

  /**
   * Returns true for every menu item, so no item reaches other handlers, even when nothing is
   * shown.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == R.id.moreOptionsMenu) {
      fragment.viewModel.newsResource.value?.let { it.value?.let { item ->
          if(item.senderType != null && item.senderId != null && item.appIdOrSlug != null) {
              val moreOptions = BlogOrWikiArticleMoreOption(item.senderType, item.senderId, item.appIdOrSlug, item.id)
              val bottomSheet = TimelineBottomSheet()
              bottomSheet.show(fragment.requireActivity().supportFragmentManager, moreOptions, false, ShareBlogPostCallback(item, this))

          }
      } }
    }
    return true
  }

  private class ShareBlogPostCallback(private val item: NewsItem, private val listener: MoreOptionsClickListener): FileItemActions {
      /**
       * Skipping an option needs no action.
       */
      override fun <T : MoreOption> onOptionSkipped(moreOptionItem: T) {}
      override fun <T : MoreOption> onShareSelected(moreOptionItem: T) {
          @Suppress("UNCHECKED_CAST") moreOptionItem as BlogOrWikiArticleMoreOption
           val url = listener.fragment.navigator.run {
               "https://$domain/${item.senderType}/${item.senderId}/apps/blog/${item.appIdOrSlug}/view/${item.id}"
           }

          Timber.d("Blog post URL: $url")
          // Nothing is copied if the fragment is no longer attached to a context.
          listener.fragment.context?.let { copyToClipboard(it, url) }
      }
  }
}
