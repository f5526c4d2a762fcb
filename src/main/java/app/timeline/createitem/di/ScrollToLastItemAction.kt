/*
 * Scrolls the attachments list to a fixed position, but only if the adapter, reached through the
 * observer's activity, still holds items when the action is invoked.
 */
package app.timeline.createitem.di

import androidx.recyclerview.widget.RecyclerView

class ScrollToLastItemAction(
        val parent: AttachmentUploadsObserver,
        val position: Int
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        if (parent.activity.attachmentsAdapter.itemCount > 0) {
            recyclerView.smoothScrollToPosition(position)
        }
    }

}
