package app.channel.ui

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionAction(
    private val owner: ChannelActivity,
    private val position: Int,
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        // No scroll while layoutHelper.j() is zero or negative.
        if (owner.layoutHelper.j() > 0) {
            recyclerView.t0(position)
        }
    }
}
