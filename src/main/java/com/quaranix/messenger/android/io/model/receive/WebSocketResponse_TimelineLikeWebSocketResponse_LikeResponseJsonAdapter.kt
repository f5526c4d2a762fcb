/*
 * Converts a JSON object whose "content" holds a nested TimelineLikeResponse to and from
 * WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse. The nested object is parsed and
 * written by a nullable adapter obtained from Moshi. fromJson marks in a bit mask whether
 * "content" was seen. It then invokes the Kotlin default-arguments constructor through reflection,
 * so a missing key yields the declared default rather than null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_LikeResponseJsonAdapter(moshi: Moshi)
        :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    /**
     * Delegates the whole nested object to Moshi's TimelineLikeResponse adapter. Because the
     * adapter is nullable, "content": null is allowed.
     */
    private val nullableTimelineLikeResponseAdapter:
            com.squareup.moshi.JsonAdapter<TimelineLikeResponse?> = moshi.adapter<TimelineLikeResponse?>(TimelineLikeResponse::class.java,
            emptySet(), "content")

    /**
     * Cached after the first successful lookup and shared by every later fromJson call on this
     * adapter instance.
     */
    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>? = null

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse {
        var content: TimelineLikeResponse? = null
        // Bit 0 stands for content. While it stays set, as in the starting value -1, the
        // constructor substitutes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableTimelineLikeResponseAdapter.fromJson(reader)
                    // Seeing the key, even with a null value, clears bit 0, so the mask becomes -2
                    // and the parsed value is kept.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse> = constructorRef ?:
                WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse::class.java.getDeclaredConstructor(TimelineLikeResponse::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
        // The final null fills the marker parameter, which exists only to distinguish this
        // constructor's signature.
        return localConstructor.newInstance(
                content,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableTimelineLikeResponseAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 82 is 21 for the prefix, plus 60 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(82) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse")
        append(')')
    }
}
