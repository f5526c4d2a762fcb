/*
 * Scrolls a recycler view to a stored position, but only while the attachments adapter of the
 * observer's fragment still holds items.
 */
package app.home.news

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(private val observer: UploadListObserver<*>, private val position: Int) :
  (RecyclerView) -> Unit {
  override fun invoke(rv: RecyclerView) {
    if (observer.fragment.attachmentsAdapter.itemCount > 0) {
      rv.scrollToPosition(position)
    }
  }
}
