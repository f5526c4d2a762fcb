/*
 * Converts NotificationTargetParamsResponse to and from a JSON object with Moshi. fromJson accepts
 * keys in any order, matches each name against options by index, holds the value in a local
 * variable until the object closes, and only then builds the data class. "id" must be present and
 * non-null, while the other eight strings stay null when absent. toJson writes the nine properties
 * in one fixed order, and both string adapters are obtained from the Moshi instance once, at
 * construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationTargetParamsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationTargetParamsResponse>() {
    /**
     * selectName returns the position of a name in this list, so the order must match the 0 to 8
     * branches in fromJson; for example, "senderType" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "appId",
        "appKey", "appSlug", "senderId", "senderSlug", "senderType", "parentId",
        "libraryId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    /**
     * One adapter serves all eight optional fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "appId"
    )
    override fun fromJson(reader: JsonReader): NotificationTargetParamsResponse? {
        reader.beginObject()
        var id: String? = null
        var appId: String? = null
        var appKey: String? = null
        var appSlug: String? = null
        var senderId: String? = null
        var senderSlug: String? = null
        var senderType: String? = null
        var parentId: String? = null
        var libraryId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "id" is rejected right here, which is separate from the
                    // missing-key check after the loop.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }
                }
                1 -> appId = nullableStringAdapter.fromJson(reader)
                2 -> appKey = nullableStringAdapter.fromJson(reader)
                3 -> appSlug = nullableStringAdapter.fromJson(reader)
                4 -> senderId = nullableStringAdapter.fromJson(reader)
                5 -> senderSlug = nullableStringAdapter.fromJson(reader)
                6 -> senderType = nullableStringAdapter.fromJson(reader)
                7 -> parentId = nullableStringAdapter.fromJson(reader)
                8 -> libraryId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached when the key never appeared; for example, {"appId":"a"} throws
        // missingProperty for "id".
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return NotificationTargetParamsResponse(
            id,
            appId,
            appKey,
            appSlug,
            senderId,
            senderSlug,
            senderType,
            parentId,
            libraryId
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers must wrap the adapter with
     * nullSafe for that.
     */
    override fun toJson(writer: JsonWriter, value: NotificationTargetParamsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)
        writer.name("appKey")
        nullableStringAdapter.toJson(writer, value.appKey)
        writer.name("appSlug")
        nullableStringAdapter.toJson(writer, value.appSlug)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("senderSlug")
        nullableStringAdapter.toJson(writer, value.senderSlug)
        writer.name("senderType")
        nullableStringAdapter.toJson(writer, value.senderType)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("libraryId")
        nullableStringAdapter.toJson(writer, value.libraryId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity argument only pre-sizes the builder; the result is the adapter's label for
        // debugging.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("NotificationTargetParamsResponse").append(')')
        }
    }
}
