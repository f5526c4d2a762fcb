/*
 * Reads and writes WebSocketChannelLeaveResponse using only its content key. fromJson requires
 * content to be present and non-null, then constructs the response. Its uid, route and event stay
 * at the base class defaults because this adapter never reads them.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelLeaveResponseJsonAdapter(
    moshi: Moshi
)  : JsonAdapter<WebSocketChannelLeaveResponse>() {
    /**
     * uid, route and event are not listed here, so on input they fall to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "content")


    override fun fromJson(reader: JsonReader): WebSocketChannelLeaveResponse {
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(this.options)) {
                0 -> {
                    // A JSON null content throws here, while a missing key is caught after the
                    // loop.
                    content = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty is thrown when the object had no content key at all, for example
        // {"uid":"x"}.
        return WebSocketChannelLeaveResponse(
                content ?: throw Util.missingProperty(
                        "content",
                        "content",
                        reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, webSocketChannelLeaveResponse: WebSocketChannelLeaveResponse?) {
        if (webSocketChannelLeaveResponse == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Only content is written, and the base fields are left out of the output.
            writer.name("content")
            this.stringAdapter.toJson(writer, webSocketChannelLeaveResponse.content)
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(WebSocketChannelLeaveResponse)"
}
