package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class ChannelCacheConsumer(
    private val repository: ChannelsRepository
) : io.reactivex.functions.Consumer<ChannelResponse> {
    /**
     * Only the effect of saveChannels is wanted; its returned list is dropped.
     */
    override fun accept(response: ChannelResponse) {
        repository.channelDaoWrapper
            .saveChannels(listOf(response))
    }
}
