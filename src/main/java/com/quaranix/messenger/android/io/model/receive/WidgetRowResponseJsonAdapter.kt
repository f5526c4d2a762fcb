/*
 * Converts between a JSON object with the keys name and slots and WidgetRowResponse. Both values
 * are optional, so an empty object {} reads as WidgetRowResponse(null, null) and no key raises an
 * error. The slots list goes to a list adapter that Moshi builds at construction. That adapter
 * reads each element with whatever adapter Moshi finds for WidgetSlotResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WidgetRowResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetRowResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slots")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * It is built from a parameterized List type so the element type is still known at runtime
     * despite erasure. A JSON null for slots gives a null list rather than an empty one.
     */
    private val nullableListOfWidgetSlotResponseAdapter: JsonAdapter<List<WidgetSlotResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WidgetSlotResponse::class.java),
            emptySet(),
            "slots",
        )

    override fun fromJson(reader: JsonReader): WidgetRowResponse {
        var name: String? = null
        var slots: List<WidgetSlotResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, and a repeated known key keeps
                    // its last value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> slots = nullableListOfWidgetSlotResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetRowResponse(
            name = name,
            slots = slots,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WidgetRowResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("slots")
        nullableListOfWidgetSlotResponseAdapter.toJson(
            writer,
            value.slots,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetRowResponse)"
}
