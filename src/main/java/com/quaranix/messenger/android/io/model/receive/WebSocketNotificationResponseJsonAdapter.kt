/*
 * Converts WebSocketNotificationResponse to and from a JSON object with one required "content"
 * key. The content value is parsed and written by the WebSocketNotificationContentResponse adapter
 * obtained from Moshi. This adapter only enforces that the key exists and is not null, discards
 * other keys and wraps the result. The written object carries only "content", so extra keys seen
 * on input are lost on a round trip.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class WebSocketNotificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketNotificationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val webSocketNotificationContentResponseAdapter: JsonAdapter<WebSocketNotificationContentResponse> = moshi.adapter(
            WebSocketNotificationContentResponse::class.java, emptySet(), "content")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketNotificationResponse {
        var content: WebSocketNotificationContentResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = webSocketNotificationContentResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"X"} skips "type", closes the object and then throws missingProperty
        // here because content stayed null.
        return WebSocketNotificationResponse(
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketNotificationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        webSocketNotificationContentResponseAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("WebSocketNotificationResponse").append(')')
    }
}
