/*
 * Reads and writes FeaturesResponseData as a JSON object with the keys name, available and states.
 * The constructor asks the Moshi instance for one delegate adapter per value type, and both
 * directions hand each value to its delegate. Reading collects values into local variables and
 * builds the object only after the closing brace, so key order in the input does not matter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturesResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesResponseData>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for name, 1
     * for available, 2 for states and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "available", "states")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "available")
    private val nullableFeatureStatesAdapter: JsonAdapter<FeatureStates?> = moshi.adapter(FeatureStates::class.java, emptySet(), "states")

    override fun fromJson(reader: JsonReader): FeaturesResponseData {
        var name: String? = null
        var available: Boolean? = null
        var states: FeatureStates? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available", "available", reader)
                // states may be absent or null, and either way it stays null.
                2 -> states = nullableFeatureStatesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // name and available are required: a JSON null for either fails while reading, and a
        // missing key fails here with missingProperty.
        return FeaturesResponseData(
                name ?: throw Util.missingProperty("name", "name", reader),
                available ?: throw Util.missingProperty("available", "available", reader),
                states
        )
    }

    override fun toJson(writer: JsonWriter, value: FeaturesResponseData?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("available")
        booleanAdapter.toJson(writer, value.available)
        writer.name("states")
        nullableFeatureStatesAdapter.toJson(writer, value.states)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturesResponseData)"
}
