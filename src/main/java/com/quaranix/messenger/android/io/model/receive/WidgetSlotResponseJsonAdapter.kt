/*
 * Converts between a JSON object with the keys cols and name and WidgetSlotResponse. cols is
 * required and must be a non-null number, while name is optional and defaults to null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSlotResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetSlotResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cols", "name")

    /**
     * This is the primitive int adapter, so a fractional or out-of-range number for cols makes
     * reading fail.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "cols",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * For example, {"cols":2,"extra":true} reads as cols 2 and name null. {"name":"a"} fails after
     * the loop because cols never appeared, while {"cols":null} fails at once on the null.
     */
    override fun fromJson(reader: JsonReader): WidgetSlotResponse {
        // A boxed Int? lets zero, a valid column count, be told apart from a key that was never
        // read.
        var cols: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    cols =
                        intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "cols",
                                    "cols",
                                    reader,
                                )
                1 -> name = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetSlotResponse(
            cols = cols ?: throw Util.missingProperty("cols", "cols", reader),
            name = name,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WidgetSlotResponse?,
    ) {
        // Only non-null values are written, and both keys are emitted in the order cols, name,
        // matching options.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("cols")
        intAdapter.toJson(
            writer,
            value.cols,
        )
        writer.name("name")
        nullableStringAdapter.toJson(
            writer,
            value.name,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetSlotResponse)"
}
