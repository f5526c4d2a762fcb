package app.network.interactors

import app.feed.model.Channel
import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class ChannelResponseMapper(
    private val repository: ChannelsRepository
) : io.reactivex.functions.Function<ChannelResponse, Channel> {
    /**
     * Wraps the single response in a list for saveChannels and returns the first (only) element of
     * its result.
     */
    override fun apply(response: ChannelResponse): Channel {
        return repository.channelDaoWrapper
            .saveChannels(listOf(response))
            .get(0)
    }

}
