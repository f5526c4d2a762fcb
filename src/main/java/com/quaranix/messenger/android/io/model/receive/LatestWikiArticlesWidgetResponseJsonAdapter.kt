/*
 * Converts LatestWikiArticlesWidgetResponse to and from JSON with Moshi. fromJson walks the object
 * once, routing each name through the options table to a delegate adapter for String, Int or the
 * settings type, and keeps each value in a local until the object closes. All five properties are
 * required: a JSON null throws at once, while an absent name throws only after endObject, when the
 * constructor call is built. toJson writes the five names in the same fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class LatestWikiArticlesWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LatestWikiArticlesWidgetResponse>() {
    /**
     * The order of this list fixes the indexes selectName returns: id is 0, key 1, slot 2,
     * priority 3, settings 4, so reordering it without changing the when branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")

    /**
     * Shared by id, key and slot.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "priority")

    private val latestWikiArticlesWidgetSettingsResponseAdapter:
            JsonAdapter<LatestWikiArticlesWidgetSettingsResponse> =
            moshi.adapter(LatestWikiArticlesWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): LatestWikiArticlesWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: LatestWikiArticlesWidgetSettingsResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A name that is present with a null value fails here, before any later fields
                    // are read.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                 1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                 2 -> {
                    slot = stringAdapter.fromJson(reader)
                    if (slot == null) {
                        throw Util.unexpectedNull("slot", "slot", reader)
                    }
                }
                 3 -> {
                    priority = intAdapter.fromJson(reader)
                    if (priority == null) {
                        throw Util.unexpectedNull("priority", "priority", reader)
                    }
                }
                 4 -> {
                    settings = latestWikiArticlesWidgetSettingsResponseAdapter.fromJson(reader)
                    if (settings == null) {
                        throw Util.unexpectedNull("settings", "settings", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input do not make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty for a name that never appeared; for example, an object
        // with only id, key, slot and priority fails on settings.
        return LatestWikiArticlesWidgetResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    /**
     * Rejects null rather than writing a JSON null; a caller that needs null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LatestWikiArticlesWidgetResponse?) {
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
        latestWikiArticlesWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("LatestWikiArticlesWidgetResponse").append(')')
    }
}
