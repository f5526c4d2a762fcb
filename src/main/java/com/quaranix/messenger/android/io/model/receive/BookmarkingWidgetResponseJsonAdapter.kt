/*
 * Reads and writes a BookmarkingWidgetResponse as a JSON object with the five keys id, key, slot,
 * priority and settings. fromJson collects each key into a nullable local and builds the response
 * only once the object ends, so all five keys are required and none may be JSON null. Unknown keys
 * are skipped, and for a key given twice the later value wins. toJson writes the same five keys in
 * that fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkingWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkingWidgetResponse>() {
    /**
     * The index of each name here is its branch number in fromJson, so reorder both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * One String adapter serves id, key and slot; the trailing name only labels errors from the
     * adapter lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")
    private val settingsAdapter: JsonAdapter<BookmarkingWidgetSettingsResponse> =
        moshi.adapter(BookmarkingWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): BookmarkingWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: BookmarkingWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is read; for example {"id":"w1","key":"bookmarking"}
        // fails here on slot, the first missing key checked.
        return BookmarkingWidgetResponse(
            id ?: throw Util.missingProperty("id", "id", reader),
            key ?: throw Util.missingProperty("key", "key", reader),
            slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookmarkingWidgetResponse?) {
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
        settingsAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkingWidgetResponse)"
}
