package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class ChannelMapper constructor(private val source: ChannelsRepository) : io.reactivex.functions.Function<ContentResponse<ChannelResponse>, Any> {
    /**
     * The user id is read from preferences for each channel, not once per response.
     */
    override fun apply(t: ContentResponse<ChannelResponse>): Any = t.content.map { it.toChannel(source.sharedPrefsStorage.userId) }
}
