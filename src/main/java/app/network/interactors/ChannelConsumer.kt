/*
 * RxJava consumer that saves each received channel through the repository's channel DAO wrapper,
 * wrapped as a one-item list.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

class ChannelConsumer constructor(private val source: ChannelsRepository) :
    io.reactivex.functions.Consumer<ChannelResponse> {

    override fun accept(t: ChannelResponse) {
        source.channelDaoWrapper.saveChannels(listOf(t))
    }
}
