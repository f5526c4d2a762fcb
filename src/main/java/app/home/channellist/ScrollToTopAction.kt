/*
 * Reusable action that jumps a RecyclerView to its first position without animation.
 */
package app.home.channellist

import androidx.recyclerview.widget.RecyclerView

object ScrollToTopAction : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        view.scrollToPosition(0)
    }
}
