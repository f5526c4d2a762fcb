/*
 * Reads and writes WebSocketChannelStatusUpdatedResponse, whose only parsed key is content. That
 * value is a nested object decoded by the adapter the Moshi instance provides for
 * WebSocketChannelStatusUpdatedContentResponse. fromJson requires content to be present and
 * non-null before constructing the response. The inherited uid, route and event are skipped on
 * input and left out on output.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelStatusUpdatedResponseJsonAdapter(
        moshi: Moshi
)  : JsonAdapter<WebSocketChannelStatusUpdatedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    /**
     * This adapter is resolved once, when this adapter is built, and each message's content object
     * is handed to it whole.
     */
    private val webSocketChannelStatusUpdatedContentResponseAdapter: JsonAdapter<WebSocketChannelStatusUpdatedContentResponse> =
            moshi.adapter(
                    WebSocketChannelStatusUpdatedContentResponse::class.java, emptySet(),
                    "content"
            )

    override fun fromJson(reader: JsonReader): WebSocketChannelStatusUpdatedResponse {
        var content: WebSocketChannelStatusUpdatedContentResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null content fails immediately with unexpectedNull.
                    content = this.webSocketChannelStatusUpdatedContentResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                }
                -1 -> {
                    // Any other key, including uid, route and event, is discarded together with
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If content is still null at this point, the key never appeared, so missingProperty is
        // thrown.
        return WebSocketChannelStatusUpdatedResponse(content ?: throw Util.missingProperty("content", "content", reader))
    }

    override fun toJson(writer: JsonWriter, webSocketChannelStatusUpdatedResponse: WebSocketChannelStatusUpdatedResponse?) {
        if (webSocketChannelStatusUpdatedResponse == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("content")
            this.webSocketChannelStatusUpdatedContentResponseAdapter.toJson(writer, webSocketChannelStatusUpdatedResponse.content)
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(WebSocketChannelStatusUpdatedResponse)"
}
