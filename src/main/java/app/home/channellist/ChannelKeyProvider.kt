package app.home.channellist

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.selection.ItemKeyProvider

class ChannelKeyProvider(val recyclerView: RecyclerView) : ItemKeyProvider<String>(0) {

    override fun getKey(position: Int): String? {
        // A missing holder, or any holder other than ChannelItemViewHolder, yields a null key.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ChannelItemViewHolder
        return holder?.item?.key()
    }

    override fun getPosition(key: String): Int {
        // The key's hashCode widened to Long is passed; a null result becomes -1.
        return recyclerView.findViewHolderForItemId(key.hashCode().toLong())?.adapterPosition ?: -1
    }
}
