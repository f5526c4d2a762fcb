package app.home.timeline

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the timeline to the top
 */
object ScrollToTopAction : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        // Position 0 is the first adapter position.
        recyclerView.scrollToPosition(0)
    }

}
