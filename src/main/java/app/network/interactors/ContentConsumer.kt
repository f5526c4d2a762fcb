/*
 * RxJava consumer that saves the content list of each received page of channels through the
 * repository's channel DAO wrapper.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class ContentConsumer constructor(private val source: ChannelsRepository) :
    io.reactivex.functions.Consumer<ContentResponse<ChannelResponse>> {

    override fun accept(t: ContentResponse<ChannelResponse>) {
        source.channelDaoWrapper.saveChannels(t.content)
    }
}
