/*
 * Converts a JSON object whose "content" is a nested WebSocketTimelineItemUpdatedResponse to and
 * from WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse. fromJson passes the nested
 * value to Moshi's adapter for that type and ignores every other key. It then calls the
 * constructor directly. toJson writes only the "content" key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_UpdatedResponseJsonAdapter(moshi:
        Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    /**
     * The adapter is nullable, so a JSON null nested object is read as null rather than throwing.
     */
    private val nullableWebSocketTimelineItemUpdatedResponseAdapter:
            com.squareup.moshi.JsonAdapter<WebSocketTimelineItemUpdatedResponse?> = moshi.adapter<WebSocketTimelineItemUpdatedResponse?>(WebSocketTimelineItemUpdatedResponse::class.java,
            emptySet(), "content")

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse {
        var content: WebSocketTimelineItemUpdatedResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Leaving out "content" or setting it to null both produce UpdatedResponse(content
                // = null), because no presence check exists.
                0 -> content = nullableWebSocketTimelineItemUpdatedResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next key, including when
                    // an unknown value is itself an object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse(
                content = content
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse?) {
        // Writing a null value throws. To allow nulls, callers must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableWebSocketTimelineItemUpdatedResponseAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 85 is 21 for the prefix, plus 63 for the type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(85) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse")
        append(')')
    }
}
