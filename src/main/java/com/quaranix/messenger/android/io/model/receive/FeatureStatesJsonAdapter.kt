/*
 * Converts FeatureStates to and from a JSON object with the keys license and analytics. fromJson
 * reads each present key through one shared nullable Boolean adapter and ignores any other key. A
 * missing key leaves its property null, and the constructor is called directly. toJson writes both
 * keys every time, in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureStatesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureStates>() {

    private val options: JsonReader.Options = JsonReader.Options.of("license", "analytics")

    /**
     * This one adapter reads and writes both fields, although the field name given to Moshi is
     * license.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "license")

    override fun fromJson(reader: JsonReader): FeatureStates {
        reader.beginObject()

        var license: Boolean? = null
        var analytics: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> license = nullableBooleanAdapter.fromJson(reader)
                // An explicit JSON null and an absent key both produce null here, so callers
                // cannot tell the two apart.
                1 -> analytics = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return FeatureStates(
            license = license,
            analytics = analytics
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FeatureStates?
    ) {
        // Only a null FeatureStates is rejected; an instance whose two fields are null still
        // writes both keys.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("license")
        nullableBooleanAdapter.toJson(writer, value.license)

        writer.name("analytics")
        nullableBooleanAdapter.toJson(writer, value.analytics)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeatureStates)"

}
