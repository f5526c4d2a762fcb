/*
 * Updates the comment list after its contents change: it scrolls to the top when needed, then
 * cross-fades between the list and its empty state.
 */
package app.home.news

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.zalando.engage.android.R
import app.chat.attachments.fadeIn
import app.chat.attachments.fadeOut

class CommentListVisibilityRunnable(
  val holder: CommentsListObserver<*>,
  val countChanged: Boolean,
  val it: Collection<*>
) :
  Runnable {

  override fun run() {
    // Scrolls to position 0 only when the fragment flagged a fresh load or the count changed, and
    // only for a non-empty collection. commentsLoaded is then cleared so later updates do not jump
    // to the top again.
    if (holder.fragment.commentsLoaded || countChanged) {
      if (it.isNotEmpty()) {
        holder.fragment.requireView().findViewById<RecyclerView>(R.id.commentList)?.scrollToPosition(0)
          .also {
            holder.fragment.commentsLoaded = false
          }
      }
    }

    // An empty collection fades in the empty state and fades out the list; a non-empty one does
    // the reverse.
    if (it.isEmpty()) {
      holder.fragment.requireView().findViewById<RecyclerView>(R.id.commentList)?.fadeOut()
      holder.fragment.requireView().findViewById<LinearLayout>(R.id.commentsEmptyState)?.fadeIn()
    } else {
      holder.fragment.requireView().findViewById<RecyclerView>(R.id.commentList)?.fadeIn()
      holder.fragment.requireView().findViewById<LinearLayout>(R.id.commentsEmptyState)?.fadeOut()
    }
  }
}
