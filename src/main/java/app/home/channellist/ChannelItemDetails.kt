/*
 * Reports a channel row's adapter position and its item's key for selection; the key is null when
 * the holder has no item.
 */
package app.home.channellist

import androidx.recyclerview.selection.ItemDetailsLookup

class ChannelItemDetails(val holder: ChannelItemViewHolder) : ItemDetailsLookup.ItemDetails<String>() {

    override fun getPosition(): Int {
        return holder.adapterPosition
    }

    override fun getSelectionKey(): String? {
        return holder.item?.key()
    }
}
