/*
 * Reads and writes Target as a JSON object with a string name and a params object whose values are
 * strings. A String adapter and a parameterized HashMap adapter are fetched from Moshi at
 * construction and shared by both directions. fromJson collects both keys in any order, skips all
 * others, and requires each key to be present and non-null; toJson writes name and then params.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.HashMap

class TargetJsonAdapter(moshi: Moshi) : JsonAdapter<Target>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * The parameterized type makes Moshi build a map adapter whose keys and values are both
     * handled as strings, matching the declared HashMap field type.
     */
    private val hashMapOfStringStringAdapter: JsonAdapter<HashMap<String, String>> =
        moshi.adapter(newParameterizedType(HashMap::class.java, String::class.java,
                String::class.java), emptySet(), "params")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Target").append(')') }

    override fun fromJson(reader: JsonReader): Target {
        var name: String? = null
        var params: HashMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // An empty object {} is accepted and gives an empty map; only a JSON null here
                // throws.
                1 -> params = hashMapOfStringStringAdapter.fromJson(reader) ?: throw unexpectedNull("params", "params", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target(
            name = name ?: throw missingProperty("name", "name", reader),
            params = params ?: throw missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Target?) {
        val value = value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("params")
        hashMapOfStringStringAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
