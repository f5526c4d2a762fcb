/*
 * Converts WebSocketNotificationContentResponse to and from a JSON object whose "notification"
 * value goes through a nullable NotificationResponse adapter. Unlike the required-field adapters,
 * reading makes no null or presence check. An absent key, a JSON null and an object with only
 * unknown keys all yield notification = null. Writing emits the "notification" key even when the
 * value is null, leaving its encoding to the delegate.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class WebSocketNotificationContentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketNotificationContentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notification")
    private val nullableNotificationResponseAdapter: JsonAdapter<NotificationResponse?> = moshi.adapter(NotificationResponse::class.java,
            emptySet(), "notification")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketNotificationContentResponse {
        var notification: NotificationResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No unexpectedNull check follows, so a null from the delegate is stored as is,
                // and a later duplicate key overwrites an earlier one.
                0 -> notification = nullableNotificationResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebSocketNotificationContentResponse(
                notification = notification
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketNotificationContentResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notification")
        nullableNotificationResponseAdapter.toJson(writer, value.notification)
        writer.endObject()
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WebSocketNotificationContentResponse").append(')')
    }
}
