/*
 * Converts a JSON object with a single "content" key to and from
 * WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated. The nested value goes through a
 * nullable adapter for WebSocketTimelineItemCreatedResponse taken from the Moshi instance.
 * fromJson accepts an object with no "content" key and builds the result directly with whatever it
 * read. toJson always emits the "content" key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemCreatedJsonAdapter(moshi:
        Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    /**
     * The adapter is declared nullable, so a JSON null for content is accepted rather than
     * rejected.
     */
    private val nullableWebSocketTimelineItemCreatedResponseAdapter:
            com.squareup.moshi.JsonAdapter<WebSocketTimelineItemCreatedResponse?> = moshi.adapter<WebSocketTimelineItemCreatedResponse?>(WebSocketTimelineItemCreatedResponse::class.java,
            emptySet(), "content")

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated {
        var content: WebSocketTimelineItemCreatedResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent key both leave content null, because this adapter
                // has no missing-property check.
                0 -> content = nullableWebSocketTimelineItemCreatedResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated(
                content = content
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated?) {
        // A null value throws here. Callers must wrap the adapter with nullSafe() to write
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableWebSocketTimelineItemCreatedResponseAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * The capacity of 81 is 21 for the prefix, plus 59 for the qualified type name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(81) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated")
        append(')')
    }
}
