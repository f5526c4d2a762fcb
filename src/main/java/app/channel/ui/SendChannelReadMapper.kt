/*
 * Maps the HTTP response of a read-marker request to a Single: a successful response yields the
 * given read marker, and any other response ends as SendChannelRead.EMPTY rather than as an error.
 */
package app.channel.ui

import app.feed.model.SendChannelRead
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response
import java.io.IOException

class SendChannelReadMapper(val sendChannelRead: SendChannelRead) : Function<Response<*>, Single<SendChannelRead>> {

    @Throws(IOException::class)
    override fun apply(response: Response<*>): Single<SendChannelRead> {
        val result = if (response.isSuccessful) {
            Single.just(sendChannelRead)
        } else {
            Single.error<SendChannelRead>(RuntimeException(response.errorBody()!!.string()))
        }
        // Any failure falls back to the empty read marker.
        return result.onErrorResumeNext(Single.just(SendChannelRead.EMPTY))
    }
}
