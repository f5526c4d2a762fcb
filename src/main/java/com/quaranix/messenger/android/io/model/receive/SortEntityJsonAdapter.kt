/*
 * Reads and writes SortEntity as a JSON object through Moshi's streaming API. fromJson() puts each
 * matched key into a nullable local using the shared string or boolean adapter, skips unknown
 * keys, and builds SortEntity only after endObject(). It fails when any of the six fields is
 * absent or null. toJson() writes every field back under the same names.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class SortEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SortEntity>() {
    /**
     * Each name's position here is its branch number in fromJson(), so reordering this list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("direction", "property", "ignoreCase", "nullHandling", "ascending", "descending")
    /**
     * One String adapter serves direction, property and nullHandling; the name passed only labels
     * lookup errors, so no per-field adapter is needed.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "direction")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "ignoreCase")

    override fun fromJson(reader: JsonReader): SortEntity {
        // Locals start null so that, after the loop, null means the key never appeared; a repeated
        // key just overwrites, keeping the last value.
        var direction: String? = null
        var property: String? = null
        var ignoreCase: Boolean? = null
        var nullHandling: String? = null
        var ascending: Boolean? = null
        var descending: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name matched nothing in options; skipName() then skipValue()
                    // drop the whole pair, so extra fields in the input don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any of these fields fails at once with an
                // unexpected-null error naming the field and reader path, rather than being
                // treated as absent.
                0 -> direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction", "direction", reader)
                1 -> property = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("property", "property", reader)
                2 -> ignoreCase = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ignoreCase", "ignoreCase", reader)
                3 -> nullHandling = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nullHandling", "nullHandling", reader)
                4 -> ascending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ascending", "ascending", reader)
                5 -> descending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descending", "descending", reader)
            }
        }
        reader.endObject()
        // Checks run in constructor argument order, so for input {"property":"x"} the loop ends
        // with direction still null and the missing-property error reports direction first.
        return SortEntity(
            direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
            property = property ?: throw Util.missingProperty("property", "property", reader),
            ignoreCase = ignoreCase ?: throw Util.missingProperty("ignoreCase", "ignoreCase", reader),
            nullHandling = nullHandling ?: throw Util.missingProperty("nullHandling", "nullHandling", reader),
            ascending = ascending ?: throw Util.missingProperty("ascending", "ascending", reader),
            descending = descending ?: throw Util.missingProperty("descending", "descending", reader)
        )
    }

    /**
     * All six fields are written in the same order as options. Output from here parses back
     * through fromJson().
     */
    override fun toJson(writer: JsonWriter, value: SortEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("direction")
        stringAdapter.toJson(writer, value.direction)
        writer.name("property")
        stringAdapter.toJson(writer, value.property)
        writer.name("ignoreCase")
        booleanAdapter.toJson(writer, value.ignoreCase)
        writer.name("nullHandling")
        stringAdapter.toJson(writer, value.nullHandling)
        writer.name("ascending")
        booleanAdapter.toJson(writer, value.ascending)
        writer.name("descending")
        booleanAdapter.toJson(writer, value.descending)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SortEntity)"
    }
}
