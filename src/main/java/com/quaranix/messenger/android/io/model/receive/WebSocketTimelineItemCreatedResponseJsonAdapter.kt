/*
 * Converts between JSON objects and WebSocketTimelineItemCreatedResponse using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed option list and reads every field
 * through one shared String adapter. It builds the object only after the whole JSON object has
 * been consumed, so key order in the input does not matter. toJson writes the three fields in a
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter

class WebSocketTimelineItemCreatedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketTimelineItemCreatedResponse>() {
    /**
     * selectName returns the index of the key in this list, so the branches 0, 1 and 2 in fromJson
     * must stay in step with this order; any other key yields -1.
     */
    private val options = JsonReader.Options.of("id", "authorId", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): WebSocketTimelineItemCreatedResponse {
        var id: String? = null
        var authorId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than being stored, and a repeated key
                // simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
                    "authorId", reader)
                2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty, e.g.
        // {"id":"a","authorId":"b"} fails on token.
        return WebSocketTimelineItemCreatedResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            authorId = authorId ?: throw Util.missingProperty("authorId", "authorId", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketTimelineItemCreatedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("authorId")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WebSocketTimelineItemCreatedResponse").append(')')
    }
}
