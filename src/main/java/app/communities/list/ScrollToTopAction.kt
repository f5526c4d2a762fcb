/*
 * Scrolls the given RecyclerView to position 0, as a reusable callback object.
 */
package app.communities.list

import androidx.recyclerview.widget.RecyclerView

object ScrollToTopAction : Function1<RecyclerView, Unit> {
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(0)
    }
}
