/*
 * Converts a JSON object with a single "content" string to and from
 * WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse. While reading, fromJson
 * records in a bit mask whether "content" was present. It then calls the class's Kotlin
 * default-arguments constructor through reflection, so an absent key falls back to the property's
 * declared default instead of null. The reflected constructor is looked up once and cached for
 * later calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemReportedResponseJsonAdapter(moshi:
        Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse>? = null

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse {
        var content: String? = null
        // The mask starts at -1, with all bits set, meaning every parameter should use its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks content as supplied. After this step the mask is -2, so
                    // even an explicit JSON null is passed through rather than replaced by the
                    // default.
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
        val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse> = constructorRef ?:
                WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply { constructorRef = this }
        // The arguments are the value, the mask and a null marker, which is the shape that
        // getDeclaredConstructor asked for above. With mask -1, the constructor ignores the passed
        // content and uses its default.
        return localConstructor.newInstance(
                content,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 90 is 21 for the prefix, plus 68 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(90) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse")
        append(')')
    }
}
