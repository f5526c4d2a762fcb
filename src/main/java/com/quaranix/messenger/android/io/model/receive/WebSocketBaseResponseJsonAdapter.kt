/*
 * Converts WebSocketBaseResponse to and from a JSON object with uid, route and event keys.
 * fromJson records which keys were present in a bit mask, then calls the class's default-arguments
 * constructor through reflection, so absent keys take their Kotlin defaults: an empty uid and a
 * null route and event. The constructor is looked up once and cached in constructorRef. toJson
 * writes all three keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketBaseResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketBaseResponse>() {
    /**
     * This field holds the cached reflective constructor. Volatile makes a reference stored by one
     * thread visible to other threads, and a concurrent first lookup only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<WebSocketBaseResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("uid", "route", "event")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(),
            "uid"
    )

    /**
     * Route and event are delegated to whatever adapters the Moshi instance supplies for
     * SocketRoute and SocketEvent.
     */
    private val nullableSocketRouteAdapter: JsonAdapter<WebSocketBaseResponse.SocketRoute?> =
            moshi.adapter(
                    WebSocketBaseResponse.SocketRoute::class.java, emptySet(),
                    "route"
            )

    private val nullableSocketEventAdapter: JsonAdapter<WebSocketBaseResponse.SocketEvent?> =
            moshi.adapter(
                    WebSocketBaseResponse.SocketEvent::class.java, emptySet(),
                    "event"
            )

    override fun fromJson(reader: JsonReader): WebSocketBaseResponse {
        var uid: String? = null
        var route: WebSocketBaseResponse.SocketRoute? = null
        var event: WebSocketBaseResponse.SocketEvent? = null
        // Bits left set mark absent properties, so the default-arguments constructor fills them in
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A uid that is present but null is rejected here, even though an absent uid
                    // falls back to the empty string.
                    uid = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uid", "uid", reader)
                    // Bit 0 stands for uid. -2 has every bit set except bit 0, so "and -2" clears
                    // it, and -3 and -5 clear bits 1 and 2 in the same way. For {"uid":"a"} the
                    // mask ends as -2, which leaves the route and event bits set, so the
                    // constructor uses their defaults.
                    mask = mask and -2
                }
                1 -> {
                    route = this.nullableSocketRouteAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    event = this.nullableSocketEventAdapter.fromJson(reader)
                    mask = mask and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The parameter types must follow the primary constructor's order, then the mask Int, then
        // the default-constructor marker. Adding or reordering properties in the class requires
        // changing this list as well.
        val constructor: Constructor<WebSocketBaseResponse> = this.constructorRef
                ?: WebSocketBaseResponse::class.java
                        .getDeclaredConstructor(
                                String::class.java,
                                WebSocketBaseResponse.SocketRoute::class.java,
                                WebSocketBaseResponse.SocketEvent::class.java,
                                Int::class.java,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also {
                            this.constructorRef = it
                        }
        // The trailing null fills the marker slot.
        return constructor.newInstance(uid, route, event, mask, null)
    }

    override fun toJson(
            writer: JsonWriter,
            webSocketBaseResponse: WebSocketBaseResponse?
    ) {
        if (webSocketBaseResponse == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // uid, route and event are always written, in this order.
            writer.beginObject()
            writer.name("uid")
            this.stringAdapter.toJson(
                    writer,
                    webSocketBaseResponse.uid
            )
            writer.name("route")
            this.nullableSocketRouteAdapter.toJson(
                    writer,
                    webSocketBaseResponse.route
            )
            writer.name("event")
            this.nullableSocketEventAdapter.toJson(
                    writer,
                    webSocketBaseResponse.event
            )
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(WebSocketBaseResponse)"
}
