/*
 * Reads and writes WebSocketChannelUpdatedResponse.NestedContent as a JSON object with one
 * required "messageChannel" key, whose value is delegated to the ChannelResponse adapter looked up
 * from Moshi. fromJson loops over the object's names, fills messageChannel from the delegate and
 * discards unknown keys together with their values. It checks that the key was present before
 * constructing. toJson writes the key back through the same delegate, so unknown input keys do not
 * survive a round trip.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class WebSocketChannelUpdatedResponse_NestedContentJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketChannelUpdatedResponse.NestedContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageChannel")
    private val channelResponseAdapter: JsonAdapter<ChannelResponse> = moshi.adapter(ChannelResponse::class.java, emptySet(), "messageChannel")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse.NestedContent {
        var messageChannel: ChannelResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageChannel = channelResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageChannel", "messageChannel", reader)
                -1 -> {
                    // When selectName returns -1 it has not consumed the name, so skipName must
                    // run before skipValue or the reader would be out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"messageChannel":{...},"extra":1} skips "extra" and succeeds, {} throws
        // missingProperty here, and {"messageChannel":null} already threw unexpectedNull inside
        // the loop.
        return WebSocketChannelUpdatedResponse.NestedContent(
                messageChannel = messageChannel ?: throw Util.missingProperty("messageChannel",
                        "messageChannel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketChannelUpdatedResponse.NestedContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageChannel")
        channelResponseAdapter.toJson(writer, value.messageChannel)
        writer.endObject()
    }

    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("WebSocketChannelUpdatedResponse.NestedContent").append(')')
    }
}
