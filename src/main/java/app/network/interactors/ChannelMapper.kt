package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class ChannelMapper constructor(private val source: ChannelsRepository) : v2.c.w.g<ContentResponse<ChannelResponse, Throwable>, Any> {
    /**
     * The space id is read from preferences for each channel, not once per response.
     */
    override fun d(t: ContentResponse<ChannelResponse, Throwable>): Any = t.content.map { it.toChannel(source.sharedPrefsStorage.getCurrentSpaceId()) }
}
