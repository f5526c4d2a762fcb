/*
 * ItemTouchHelper callback that disables dragging and lets rows be swiped up or down. A swipe
 * hands the row's bound new colleague to onRemoveNewColleague. Rows must be NewColleagueViewHolder
 * instances, and placeholder rows with a null contact are ignored.
 */
package app.home.contacts

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.NewColleagueItem

internal class SwipeToRemoveCallback(private val onRemoveNewColleague: (NewColleagueItem) -> Unit) :
        ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN) {


    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
            false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as NewColleagueViewHolder).contact?.run {
            onRemoveNewColleague(this)
        }
    }
}
