/*
 * Converts a WidgetLayoutSettingsResponse to and from a JSON object whose one required key is
 * "rows", and hands the row list to a Moshi list adapter. The key table and the list adapter are
 * set in init when the object is constructed, before fromJson or toJson can run, which is what the
 * !! uses rely on. Other keys are skipped when reading, and writing always produces {"rows":
 * [...]}.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WidgetLayoutSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetLayoutSettingsResponse>() {
    private var options: JsonReader.Options? = null
    private var listOfWidgetRowResponseAdapter: JsonAdapter<List<WidgetRowResponse>>? =
        null

    override fun fromJson(reader: JsonReader): WidgetLayoutSettingsResponse? {
        reader.beginObject()

        var rows: List<WidgetRowResponse>? = null

        while (reader.hasNext()) {
            // With "rows" as the only option, selectName returns 0 for it and -1 for any other
            // key.
            when (reader.selectName(options!!)) {
                0 ->
                    rows = listOfWidgetRowResponseAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("rows", "rows", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, gets through the loop and fails here
        // with missingProperty, while "rows": null has already failed with unexpectedNull.
        return WidgetLayoutSettingsResponse(
            rows = rows ?: throw Util.missingProperty("rows", "rows", reader)
        )
    }

    init {
        options = JsonReader.Options.of("rows")

        listOfWidgetRowResponseAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, WidgetRowResponse::class.java), emptySet(), "rows")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetLayoutSettingsResponse)"
    }

    override fun toJson(writer: JsonWriter, value: WidgetLayoutSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rows")
        listOfWidgetRowResponseAdapter!!.toJson(writer, value.rows)
        writer.endObject()
    }
}
