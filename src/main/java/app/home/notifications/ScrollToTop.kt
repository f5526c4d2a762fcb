package app.home.notifications

import androidx.recyclerview.widget.RecyclerView

/**
 * A single shared instance serves as a (RecyclerView) -> Unit function value.
 */
object ScrollToTop : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        // back to the first position of the list
        view.scrollToPosition(0)
    }
}
