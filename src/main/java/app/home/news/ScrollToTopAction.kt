/*
 * Scrolls the given list straight to its first item, without animation.
 */
package app.home.news

import androidx.recyclerview.widget.RecyclerView

object ScrollToTopAction: (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(0)
    }
}
