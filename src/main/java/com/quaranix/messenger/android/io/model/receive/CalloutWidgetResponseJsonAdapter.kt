/*
 * Converts CalloutWidgetResponse to and from JSON with Moshi. The constructor resolves one Moshi
 * adapter per field type, and the options table matches incoming names by index. fromJson reads
 * the object into nullable locals, rejects explicit nulls and skips unknown names. Only after the
 * object closes does it check that all five fields arrived. toJson writes the fields in a fixed
 * order and refuses a null value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalloutWidgetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalloutWidgetResponse>() {
    /**
     * The index order here must match the when branches in fromJson, with id at 0 and settings at
     * 4; reordering these names would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
        "settings")

    /**
     * One adapter serves id, key and slot; the last argument only names the field for Moshi's
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "priority")

    private val calloutWidgetSettingsResponseAdapter:
            JsonAdapter<CalloutWidgetSettingsResponse> =
        moshi.adapter(CalloutWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): CalloutWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: CalloutWidgetSettingsResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a JSON null for any field throws
            // unexpectedNull at once instead of waiting for the missing-property check.
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                2 -> slot = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot",
                    "slot", reader)
                3 -> priority = this.intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = this.calloutWidgetSettingsResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields are caught here in this order; for example, an object holding only id
        // fails on key, the first field still null.
        return CalloutWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CalloutWidgetResponse?) {
        // Callers that need nulls must wrap this adapter with nullSafe, which handles null before
        // reaching here.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)

        writer.name("key")
        this.stringAdapter.toJson(writer, value.key)

        writer.name("slot")
        this.stringAdapter.toJson(writer, value.slot)

        writer.name("priority")
        this.intAdapter.toJson(writer, value.priority)

        writer.name("settings")
        this.calloutWidgetSettingsResponseAdapter.toJson(writer, value.settings)

        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CalloutWidgetResponse)"
    }
}
