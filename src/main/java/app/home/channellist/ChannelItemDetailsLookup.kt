/*
 * Maps a touch event to selection details by finding the row under its coordinates and wrapping
 * that row's holder; returns null when the touch hits no row, and casts every hit holder to
 * ChannelItemViewHolder.
 */
package app.home.channellist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.selection.ItemDetailsLookup

class ChannelItemDetailsLookup(val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    override fun getItemDetails(event: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(event.x, event.y)
        return view?.let {
            val holder = recyclerView.getChildViewHolder(it) as ChannelItemViewHolder
            ChannelItemDetails(holder)
        }
    }
}
