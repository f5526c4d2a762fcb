package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class ContentConsumer constructor(private val source: ChannelsRepository) :
    v2.c.w.e<ContentResponse<ChannelResponse, Throwable>> {

    override fun d(t: ContentResponse<ChannelResponse, Throwable>) {
        // The whole content list of one response goes in a single insert.
        source.channelDao.insertEntity(t.content)
    }
}
