/*
 * Converts a SingleFileWidgetResponse to and from a JSON object with the keys id, key, slot,
 * priority and settings. fromJson reads the keys in any order into local nullable holders and
 * hands each value to a per-type adapter taken from the Moshi instance at construction. The nested
 * settings object goes to its own adapter, so the whole widget is read in one pass. All five
 * properties are required: an explicit JSON null or a missing key throws. toJson writes the same
 * five keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleFileWidgetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SingleFileWidgetResponse>() {
    /**
     * selectName returns the position of a matched name in this list, so the when branches 0–4 in
     * fromJson depend on this exact order; reordering it without changing those branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * A single String adapter serves id, key and slot; the name passed is used only for Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )
    /**
     * The primitive type selects Moshi's plain int adapter, which reads with nextInt, so a
     * fractional value such as 2.5 fails instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "priority",
        )
    /**
     * Parsing of the nested settings object is handed to whatever adapter Moshi returns for
     * SingleFileWidgetSettingsResponse.
     */
    private val singleFileWidgetSettingsResponseAdapter: JsonAdapter<SingleFileWidgetSettingsResponse> =
        moshi.adapter(
            SingleFileWidgetSettingsResponse::class.java,
            emptySet(),
            "settings",
        )

    override fun fromJson(reader: JsonReader): SingleFileWidgetResponse {
        // Null here means the key has not been seen yet; the checks after endObject rely on this.
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: SingleFileWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse and the reader stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws unexpectedNull here, which is reported separately
                // from a key that is absent.
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                1 ->
                    key =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "key",
                                "key",
                                reader,
                            )
                2 ->
                    slot =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "slot",
                                "slot",
                                reader,
                            )
                3 ->
                    priority =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "priority",
                                "priority",
                                reader,
                            )
                4 ->
                    settings =
                        singleFileWidgetSettingsResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "settings",
                                "settings",
                                reader,
                            )
            }
        }
        // Required-field checks run only after the whole object is consumed. For example,
        // {"id":"a","key":"b","slot":"c","settings":{…}} with no priority throws missingProperty
        // for priority.
        reader.endObject()
        return SingleFileWidgetResponse(
            id =
                id
                    ?: throw Util.missingProperty("id", "id", reader),
            key =
                key
                    ?: throw Util.missingProperty("key", "key", reader),
            slot =
                slot
                    ?: throw Util.missingProperty("slot", "slot", reader),
            priority =
                priority
                    ?: throw Util.missingProperty(
                        "priority",
                        "priority",
                        reader,
                    ),
            settings =
                settings
                    ?: throw Util.missingProperty("settings", "settings", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SingleFileWidgetResponse?,
    ) {
        // Null input is rejected; a caller that needs to write nulls must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they had when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("settings")
        singleFileWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleFileWidgetResponse)"
}
