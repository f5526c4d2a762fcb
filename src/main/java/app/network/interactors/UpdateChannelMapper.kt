/*
 * Used in flatMap after the channel update request, handing the Retrofit response to
 * ErrorMapper.toSingle to get a Single.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

internal object UpdateChannelMapper : Function<Response<ChannelResponse>, Single<ChannelResponse>> {
    override fun apply(it: Response<ChannelResponse>): Single<ChannelResponse> = ErrorMapper.toSingle(it)
}
