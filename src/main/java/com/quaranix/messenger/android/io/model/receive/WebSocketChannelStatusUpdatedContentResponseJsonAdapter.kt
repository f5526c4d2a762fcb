/*
 * Reads and writes the channel status carried by a channelStatusUpdated socket event. channelId is
 * the one required key: a JSON null fails at that key, and absence fails after the object ends,
 * both with a JsonDataException. unreadCount and muted use boxed adapters, so a missing key and a
 * JSON null both leave them null. Unknown keys are skipped, and for a repeated key the later value
 * wins.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelStatusUpdatedContentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketChannelStatusUpdatedContentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "unreadCount", "muted")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelId")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "unreadCount")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "muted")

    override fun fromJson(reader: JsonReader): WebSocketChannelStatusUpdatedContentResponse {
        var channelId: String? = null
        var unreadCount: Long? = null
        var muted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                1 -> unreadCount = nullableLongAdapter.fromJson(reader)
                2 -> muted = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"channelId":"c1","muted":true} gives (c1, null, true), while
        // {"unreadCount":5} throws here for channelId.
        return WebSocketChannelStatusUpdatedContentResponse(
            channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            unreadCount,
            muted
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketChannelStatusUpdatedContentResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        // A null unreadCount or muted is dropped together with its name unless the writer
        // serializes nulls, so the output can hold channelId alone.
        writer.name("unreadCount")
        nullableLongAdapter.toJson(writer, value.unreadCount)
        writer.name("muted")
        nullableBooleanAdapter.toJson(writer, value.muted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WebSocketChannelStatusUpdatedContentResponse)"
}
