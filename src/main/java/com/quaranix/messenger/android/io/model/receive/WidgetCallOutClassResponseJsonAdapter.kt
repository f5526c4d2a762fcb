/*
 * Reads and writes a callout widget's alert class. The single key alertClass is optional: when it
 * is absent or JSON null the result is WidgetCallOutClassResponse(null), and other keys are
 * skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetCallOutClassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetCallOutClassResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("alertClass")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "alertClass")

    override fun fromJson(reader: JsonReader): WidgetCallOutClassResponse {
        var alertClass: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No check against known alert classes happens here, so a value such as
                // "alert-primary" is kept unchanged.
                0 -> alertClass = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is still unread after selectName, so skipName must come
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WidgetCallOutClassResponse(alertClass)
    }

    override fun toJson(writer: JsonWriter, value: WidgetCallOutClassResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alertClass")
        // A null alertClass writes {} unless the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value.alertClass)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetCallOutClassResponse)"
}
