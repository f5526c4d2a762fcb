/*
 * Reads and writes NotificationClickedRequest as a JSON object holding one boolean, clicked.
 * fromJson skips unknown keys and fails if clicked is null or absent. toJson rejects a null
 * request unless the adapter is wrapped with nullSafe().
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationClickedRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationClickedRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("clicked")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "clicked")

    override fun fromJson(reader: JsonReader): NotificationClickedRequest {
        // Boxed so that null can mean the key was never seen; for example, input {"other":1} is
        // skipped entirely, leaves this null, and the constructor call then throws a
        // missing-property error.
        var clicked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clicked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clicked", "clicked", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationClickedRequest(clicked ?: throw Util.missingProperty("clicked", "clicked", reader))
    }

    override fun toJson(writer: JsonWriter, value: NotificationClickedRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clicked")
        booleanAdapter.toJson(writer, value.clicked)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NotificationClickedRequest)"
}
