/*
 * Reads and writes a button widget's JSON object as a ButtonWidgetResponse with Moshi. Delegate
 * adapters for strings, ints and the nested settings object are obtained once in the constructor
 * and reused on every call. Every field is required: fromJson rejects an explicit null as soon as
 * it is read, and rejects a missing key only after the whole object has been consumed. toJson
 * writes the fields in one fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonWidgetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonWidgetResponse>() {
    /**
     * This order must match the when branches in fromJson: id 0, key 1, slot 2, priority 3,
     * settings 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key",
        "slot", "priority", "settings")

    /**
     * Shared by id, key and slot; its type admits null, so each read below checks for it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "priority")

    private val buttonWidgetSettingsResponseAdapter: JsonAdapter<ButtonWidgetSettingsResponse> =
        moshi.adapter(ButtonWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): ButtonWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        // A null local means its key has not appeared yet; all of them are checked once the object
        // is closed.
        var priority: Int? = null
        var settings: ButtonWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot",
                    "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "priority", "priority", reader)
                4 -> settings = buttonWidgetSettingsResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object lacking "slot" is read to its end and then fails here with a
        // missing-property error naming "slot".
        return ButtonWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    /**
     * There is no output for a null object; callers that need one must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ButtonWidgetResponse?) {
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
        buttonWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {

            append("GeneratedJsonAdapter(").append("ButtonWidgetResponse")

            append(')') }
}
