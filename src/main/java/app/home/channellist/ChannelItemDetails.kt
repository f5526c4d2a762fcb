package app.home.channellist

import t2.v.b.t

class ChannelItemDetails(val holder: ChannelsViewHolder) : t.a<String>() {

    override fun a(): Int {
        return holder.m()
    }

    /**
     * Null when the holder has no bound item.
     */
    override fun b(): String? {
        return holder.item?.key()
    }
}
