/*
 * Converts ImageWidgetResponse to and from a JSON object with Moshi. fromJson reads names in any
 * order and matches each one to an index in a fixed option table. It decodes each value with
 * delegate adapters that are built once in the constructor, and it builds the result only after
 * endObject. toJson writes the same five names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageWidgetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageWidgetResponse>() {

    /**
     * Indexes here must match the when branches in fromJson, with id at 0 through settings at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "key",
        "slot",
        "priority",
        "settings"
    )

    /**
     * One String adapter serves id, key and slot alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(),
        "priority"
    )

    private val imageWidgetSettingsResponseAdapter: JsonAdapter<ImageWidgetSettingsResponse> =
        moshi.adapter(
            ImageWidgetSettingsResponse::class.java, emptySet(),
            "settings"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageWidgetResponse)"
    }

    /**
     * The variables start null so that an absent name can be detected after the loop, and a
     * repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ImageWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: ImageWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null that is present fails here at once through unexpectedNull, while an
                // absent name fails only after the loop through missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = imageWidgetSettingsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in order, so {"id":"a","priority":2}, with key, slot and settings absent,
        // reports key as the first missing property.
        return ImageWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    /**
     * Rejects a null object instead of writing JSON null, so nullable use needs the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ImageWidgetResponse?) {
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
        imageWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
}
