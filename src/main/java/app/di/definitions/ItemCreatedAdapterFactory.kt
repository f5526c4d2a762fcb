package app.di.definitions

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import d3.d.c.j.a
import d3.d.c.m.b_2

object ItemCreatedAdapterFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Returns Moshi's adapter for ItemCreated typed as Any, so callers must cast it.
        return s
            .c<Moshi>(Moshi::class, null, null)
            .adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated::class.java)
    }
}
