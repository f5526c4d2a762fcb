/*
 * Reads and writes a button widget's style class. btnClass is optional: an absent key and a JSON
 * null both give WidgetButtonClassResponse(null), and unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetButtonClassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetButtonClassResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("btnClass")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "btnClass")

    override fun fromJson(reader: JsonReader): WidgetButtonClassResponse {
        var btnClass: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any string is kept as sent; nothing here checks it against known styles, so
                // "btn-link" passes unchanged.
                0 -> btnClass = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // -1 leaves the unmatched name unread, so it is skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WidgetButtonClassResponse(btnClass)
    }

    override fun toJson(writer: JsonWriter, value: WidgetButtonClassResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("btnClass")
        // A null btnClass writes {} unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value.btnClass)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetButtonClassResponse)"
}
