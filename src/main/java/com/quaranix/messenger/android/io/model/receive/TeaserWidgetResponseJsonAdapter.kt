/*
 * Reads and writes TeaserWidgetResponse as a JSON object with five required members. Reading loops
 * over the members, storing each known one in a nullable local and skipping unknown names together
 * with their values. After endObject each local is checked, so an absent member throws a
 * missing-property error, while one given as null throws as soon as it is read. Writing emits id,
 * key, slot, priority and settings in that order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserWidgetResponse>() {
    /**
     * The index order here matches the when branches below, from 0 for id through 4 for settings.
     */
    private val options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * One String adapter serves id, key and slot.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * The primitive int type yields an adapter that reads a JSON number as Int, so a number such
     * as 1.5 that is not a whole int fails.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "priority")
    private val teaserWidgetSettingsResponseAdapter = moshi.adapter<TeaserWidgetSettingsResponse>(TeaserWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): TeaserWidgetResponse {
        reader.beginObject()
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: TeaserWidgetSettingsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = teaserWidgetSettingsResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before validating means every member is consumed first, so the first
        // absent one in id, key, slot, priority, settings order is the one reported.
        reader.endObject()
        return TeaserWidgetResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
                priority = priority
                        ?: throw Util.missingProperty("priority", "priority", reader),
                settings = settings
                        ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TeaserWidgetResponse?) {
        // A null value is rejected here, so a caller wanting null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        teaserWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeaserWidgetResponse)"
}
