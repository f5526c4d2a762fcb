/*
 * Function object that scrolls a RecyclerView to a fixed position, applied only when the owner's
 * layoutHelper reports items.
 */
package app.channel.ui

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(
    private val owner: ChannelActivity,
    private val position: Int,
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        // No scroll while layoutHelper.itemCount is zero or negative.
        if (owner.layoutHelper.itemCount > 0) {
            recyclerView.scrollToPosition(position)
        }
    }
}
