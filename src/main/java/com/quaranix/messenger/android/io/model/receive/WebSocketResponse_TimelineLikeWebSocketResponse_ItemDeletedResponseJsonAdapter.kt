/*
 * Converts a JSON object with a single "content" string to and from
 * WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse. fromJson scans every key,
 * keeps only "content" and skips the rest. It then calls the constructor directly, so anything not
 * read is passed as null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemDeletedResponseJsonAdapter(moshi:
        Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    /**
     * The adapter is nullable, so "content": null is read as null instead of raising an error.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "content")

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse {
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key is absent, content stays null. If the key is repeated, the last
                // occurrence is kept.
                0 -> content = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse(
                content = content
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 89 is 21 for the prefix, plus 67 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(89) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse")
        append(')')
    }
}
