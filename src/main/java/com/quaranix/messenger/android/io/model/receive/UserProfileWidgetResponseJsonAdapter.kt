/*
 * Converts UserProfileWidgetResponse to and from JSON for Moshi, handing each field to a child
 * adapter fetched from the Moshi instance at construction. fromJson reads the object once,
 * matching names against a prebuilt options table and collecting values in local nullables. It
 * builds the result only after the closing brace, and only if all five fields were seen. The
 * settings value is delegated to the UserProfileWidgetSettingsResponse adapter, so nested parsing
 * rules come from there. toJson writes the same five names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [UserProfileWidgetResponse]
 */
internal class UserProfileWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileWidgetResponse>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson: "slot" is 2, "settings" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * One String adapter serves id, key and slot; Moshi uses the field name passed here in its
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")
    private val userProfileWidgetSettingsResponseAdapter: JsonAdapter<UserProfileWidgetSettingsResponse> =
        moshi.adapter(UserProfileWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun toString(): String = "GeneratedJsonAdapter(UserProfileWidgetResponse)"

    override fun fromJson(reader: JsonReader): UserProfileWidgetResponse? {
        reader.beginObject()
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: UserProfileWidgetSettingsResponse? = null
        // Each branch reassigns its local, so a repeated name in the JSON overwrites the earlier
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null given for a required field fails right here with unexpectedNull,
                    // separate from the absent-field case checked after endObject.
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
                    settings = userProfileWidgetSettingsResponseAdapter.fromJson(reader)
                    if (settings == null) {
                        throw Util.unexpectedNull("settings", "settings", reader)
                    }
                }
                -1 -> {
                    // Unknown names are consumed together with their value; skipping only the name
                    // would leave the reader on an unread value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required-field checks run after endObject, so {"id":"a","key":"b"} is read fully and
        // then fails with missingProperty for slot.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (key == null) {
            throw Util.missingProperty("key", "key", reader)
        }
        if (slot == null) {
            throw Util.missingProperty("slot", "slot", reader)
        }
        if (priority == null) {
            throw Util.missingProperty("priority", "priority", reader)
        }
        if (settings == null) {
            throw Util.missingProperty("settings", "settings", reader)
        }
        return UserProfileWidgetResponse(id, key, slot, priority, settings)
    }

    override fun toJson(writer: JsonWriter, value: UserProfileWidgetResponse?) {
        // A null top-level value is rejected outright; callers needing null output wrap the
        // adapter with nullSafe.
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
        userProfileWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
}
