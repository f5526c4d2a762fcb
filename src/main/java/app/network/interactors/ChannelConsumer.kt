package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class ChannelConsumer constructor(private val source: ChannelsRepository) :
    v2.c.w.e<ChannelResponse> {

    override fun d(t: ChannelResponse) {
        // Wraps the single channel in a list for the list-based insert.
        source.channelDao.insertEntity(listOf(t))
    }
}
