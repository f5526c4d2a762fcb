package app.home.channellist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import t2.v.b.t

class ChannelItemDetailsLookup(val recyclerView: RecyclerView) : t<String>() {

    override fun a(event: MotionEvent): t.a<String>? {
        // No view at the touch coordinates yields null, so no item details are produced.
        val view = recyclerView.E(event.x, event.y)
        return view?.let {
            val holder = recyclerView.P(it) as ChannelsViewHolder
            ChannelItemDetails(holder)
        }
    }
}
