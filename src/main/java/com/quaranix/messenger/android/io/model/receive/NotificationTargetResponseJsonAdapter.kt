/*
 * Converts NotificationTargetResponse to and from JSON with Moshi, with "name" as a required
 * string and "params" as an optional nested object. The nested object is read and written by
 * whatever adapter Moshi supplies for NotificationTargetParamsResponse, so its own rules, such as
 * a required "id", apply inside "params". Keys may come in any order, and unknown keys are
 * skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationTargetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationTargetResponse>() {
    /**
     * Index 0 is "name" and 1 is "params", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )

    /**
     * Being nullable, this adapter lets "params" be JSON null or absent, and either way leaves
     * params null.
     */
    private val nullableNotificationTargetParamsResponseAdapter:
            JsonAdapter<NotificationTargetParamsResponse?> =
        moshi.adapter(NotificationTargetParamsResponse::class.java,
            emptySet(), "params")

    override fun fromJson(reader: JsonReader): NotificationTargetResponse? {
        reader.beginObject()
        var name: String? = null
        var params: NotificationTargetParamsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Explicit null for "name" fails immediately, while a missing "name" is caught
                    // after endObject.
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name", "name", reader
                        )
                    }
                }
                1 -> params = nullableNotificationTargetParamsResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return NotificationTargetResponse(name, params)
    }

    /**
     * A null value throws; use nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NotificationTargetResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("params")
        nullableNotificationTargetParamsResponseAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NotificationTargetResponse" + ")"
    }
}
