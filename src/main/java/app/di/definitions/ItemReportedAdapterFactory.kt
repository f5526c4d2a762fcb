package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import d3.d.c.j.a
import d3.d.c.m.b_2

object ItemReportedAdapterFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Moshi adapter for ItemReportedResponse under TimelineLikeWebSocketResponse, returned as
        // Any.
        return s
            .c<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java)
    }
}
