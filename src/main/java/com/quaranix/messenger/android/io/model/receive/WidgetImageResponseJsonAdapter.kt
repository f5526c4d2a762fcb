/*
 * Reads and writes the image reference of an image widget as an object with id and senderId. Both
 * are optional and independent: each stays null when absent or JSON null, and unknown keys are
 * skipped. One nullable String adapter serves both fields.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetImageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): WidgetImageResponse {
        var id: String? = null
        var senderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example {"id":"f1"} gives WidgetImageResponse("f1", null); a repeated id
                // keeps the last value.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> senderId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WidgetImageResponse(id, senderId)
    }

    override fun toJson(writer: JsonWriter, value: WidgetImageResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null fields are dropped together with their names unless the writer serializes nulls, so
        // a value with both fields null writes {}.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetImageResponse)"
}
