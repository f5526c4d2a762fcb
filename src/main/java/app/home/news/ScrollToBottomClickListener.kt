/*
 * Handles a tap on the scroll overlay of the comments screen: the comment list jumps to position
 * 0, and the overlay fades out over 160 ms.
 */
package app.home.news

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.zalando.engage.android.R
import app.chat.attachments.fadeOut

class ScrollToBottomClickListener(private val fragment: CommentsFragment) : View.OnClickListener {

  override fun onClick(view: View?) {
    // A missing adapter counts as zero items, so the scroll is skipped but the overlay still fades
    // out.
    if ((fragment.requireView().findViewById<RecyclerView>(R.id.commentList).adapter?.itemCount ?: 0) > 0) {
      fragment.requireView().findViewById<RecyclerView>(R.id.commentList).scrollToPosition(0)
    }
    fragment.requireView().findViewById<FrameLayout>(R.id.scrollToBottomOverlay).fadeOut(160)
  }
}
