package app.network.interactors

import app.feed.model.Channel2
import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class ChannelResponseMapper(
    private val repository: ChannelsRepository
) : io.reactivex.functions.Function<ChannelResponse, Channel2> {
    /**
     * Wraps the single response in a list for saveChannels and returns the first (only) element of
     * its result.
     */
    override fun apply(response: ChannelResponse): Channel2 {
        return repository.channelDaoWrapper
            .saveChannels(listOf(response))
            .get(0)
    }

}
