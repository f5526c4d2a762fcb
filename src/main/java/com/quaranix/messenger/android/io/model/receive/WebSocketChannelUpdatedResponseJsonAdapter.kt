/*
 * Converts WebSocketChannelUpdatedResponse to and from a JSON object whose only recognised key is
 * "content". Reading walks the object's names and passes the "content" value to the NestedContent
 * adapter that Moshi supplies at construction. It skips every other name and builds the response
 * only after the object is closed. Writing emits that single key through the same nested adapter,
 * and both the options and the adapter are created once per instance and reused by every call.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class WebSocketChannelUpdatedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketChannelUpdatedResponse>() {
    /**
     * selectName returns 0 for "content" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nestedContentAdapter: JsonAdapter<WebSocketChannelUpdatedResponse.NestedContent> = moshi.adapter(
            WebSocketChannelUpdatedResponse.NestedContent::class.java, emptySet(), "content")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse {
        var content: WebSocketChannelUpdatedResponse.NestedContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once instead of leaving content unset, and a repeated
                // key keeps the last value read.
                0 -> content = nestedContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is detected only here, after the whole object has been consumed.
        return WebSocketChannelUpdatedResponse(
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketChannelUpdatedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nestedContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("WebSocketChannelUpdatedResponse").append(')')
    }
}
