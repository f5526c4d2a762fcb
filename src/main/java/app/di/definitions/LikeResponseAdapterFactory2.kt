package app.di.definitions

import b.n.a.Moshi
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse
import com.squareup.moshi.JsonAdapter
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Returns the Moshi adapter for the nested LikeResponse class, taken from the unqualified Moshi
 * binding.
 */
object LikeResponseAdapterFactory2 : (b_2, a) -> JsonAdapter<LikeResponse> {
    override operator fun invoke(scope: b_2, parameters: a): JsonAdapter<LikeResponse> =
        (scope.c(Moshi::class, null, null) as Moshi)
            .adapter(LikeResponse::class.java)
}
