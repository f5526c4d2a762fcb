package app.home.channellist

import androidx.recyclerview.widget.RecyclerView
import t2.v.b.u

class ChannelKeyProvider(val recyclerView: RecyclerView) : u<String>(0) {

    override fun a(position: Int): String? {
        // Any holder other than ChannelsViewHolder here throws ClassCastException.
        val holder = recyclerView.K(position) as ChannelsViewHolder
        return holder.item?.key()
    }

    override fun b(key: String): Int {
        // The key's hashCode widened to Long is passed; a null result becomes -1.
        return recyclerView.L(key.hashCode().toLong())?.m() ?: -1
    }
}
