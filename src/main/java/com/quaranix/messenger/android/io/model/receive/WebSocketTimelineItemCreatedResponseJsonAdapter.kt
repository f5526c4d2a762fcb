package com.quaranix.messenger.android.io.model.receive

import b.n.a.JsonReader
import b.n.a.JsonWriter
import b.n.a.Moshi
import b.n.a.b0.Util
import com.squareup.moshi.JsonAdapter

/**
 * Every field is required, so a missing name or a JSON null fails the whole read instead of
 * producing a partial object.
 */
class WebSocketTimelineItemCreatedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketTimelineItemCreatedResponse>() {
    /**
     * The when branches in fromJson rely on this order: 0 is id, 1 is authorId, 2 is token.
     */
    private val options = JsonReader.Options.of("id", "authorId", "token")

    /**
     * One String adapter is shared by all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): WebSocketTimelineItemCreatedResponse {
        var id: String? = null
        var authorId: String? = null
        var token: String? = null
        reader.h()
        while (reader.Y()) {
            when (reader.y1(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId",
                    "authorId", reader)
                2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.A1()
                    reader.B1()
                }
            }
        }
        reader.v()
        // A name absent from the input leaves its variable null, so each field is checked again
        // here after the loop.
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
        writer.h()
        writer.t0("id")
        stringAdapter.toJson(writer, value.id)
        writer.t0("authorId")
        stringAdapter.toJson(writer, value.authorId)
        writer.t0("token")
        stringAdapter.toJson(writer, value.token)
        writer.R()
    }

    /**
     * 58 is only the builder's initial capacity and does not limit the result.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WebSocketTimelineItemCreatedResponse").append(')')
    }
}
