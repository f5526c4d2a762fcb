/*
 * Reads and writes RTEWidgetResponse as a JSON object with five required keys. fromJson gathers
 * each key into a nullable local, rejecting explicit nulls as they are read and absent keys once
 * the object is closed. It then calls the data class constructor directly, because no property has
 * a default. toJson writes the five keys back in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RTEWidgetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RTEWidgetResponse>() {
    /**
     * Indices here map to the when branches in fromJson, from 0 for id through 4 for settings.
     */
    private val options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * id, key and slot share this one String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")
    private val settingsAdapter: JsonAdapter<RTEWidgetSettingsResponse> =
        moshi.adapter(RTEWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): RTEWidgetResponse {
        reader.beginObject()
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: RTEWidgetSettingsResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a null value throws with the
                // property and JSON names, which are the same for every field here.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings =
                    settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Keys outside the five are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in argument order, so an object lacking both key and priority
        // reports key first.
        return RTEWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: RTEWidgetResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("key"); stringAdapter.toJson(writer, value.key)
        writer.name("slot"); stringAdapter.toJson(writer, value.slot)
        writer.name("priority"); intAdapter.toJson(writer, value.priority)
        writer.name("settings"); settingsAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTEWidgetResponse)"
}
