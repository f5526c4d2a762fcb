/*
 * Converts a JSON object with a single "content" string to and from
 * WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared. fromJson tracks in mask0 whether
 * "content" appeared. It then reflectively calls the Kotlin default-arguments constructor, which
 * applies the property's default only when the key was absent. toJson always writes the "content"
 * key from the current value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemSharedJsonAdapter(moshi: Moshi)
        :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>? = null

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared {
        var content: String? = null
        // -1 means no parameter has been supplied yet, so bit 0 set tells the constructor to use
        // content's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, leaving -2, so the parsed value is used even when it is null.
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
        val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared> = constructorRef ?:
                WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
        return localConstructor.newInstance(
                content,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 80 is 21 for the prefix, plus 58 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(80) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared")
        append(')')
    }
}
