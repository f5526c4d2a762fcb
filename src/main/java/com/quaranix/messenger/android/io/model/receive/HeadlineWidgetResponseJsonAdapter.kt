/*
 * Converts HeadlineWidgetResponse to and from a JSON object with five required members: id, key,
 * slot, priority and settings. fromJson reads the members in any order into local nullable
 * holders. It dispatches on the index that selectName finds in options, and builds the object only
 * after endObject, once every holder is filled. String and Int values go through delegate adapters
 * taken from the Moshi instance at construction. Settings go through whatever adapter Moshi
 * supplies for HeadlineWidgetSettingsResponse. toJson writes the same five names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineWidgetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineWidgetResponse>() {
    public override fun fromJson(reader: JsonReader): HeadlineWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: HeadlineWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any member fails at once with unexpectedNull. A
                // repeated name overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot",
                        "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                        "priority", reader)
                4 -> settings = headlineWidgetSettingsResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Members that never appeared are caught here. For example,
        // {"id":"a","key":"b","slot":"c","priority":1} fails with missingProperty for settings.
        return HeadlineWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: HeadlineWidgetResponse?) {
        // A null value is rejected rather than written as JSON null, so callers that need null
        // output must wrap this adapter with nullSafe().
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
        headlineWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    /**
     * The capacity 44 is exactly the length of the result,
     * "GeneratedJsonAdapter(HeadlineWidgetResponse)": 21 + 22 + 1 characters.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HeadlineWidgetResponse").append(')') }

    /**
     * The order of names fixes the indices matched in fromJson, so 0 is id and 4 is settings.
     * Reordering this list needs matching edits to the branches there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority"
            , "settings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

    private val headlineWidgetSettingsResponseAdapter: JsonAdapter<HeadlineWidgetSettingsResponse>
            = moshi.adapter(HeadlineWidgetSettingsResponse::class.java, emptySet(), "settings")
}
