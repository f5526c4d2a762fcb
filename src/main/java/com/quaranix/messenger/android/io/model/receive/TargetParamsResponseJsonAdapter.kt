/*
 * Maps TargetParamsResponse to and from JSON with Moshi. A non-null String adapter handles id,
 * senderId and libraryId, and a separate nullable adapter handles parentId. fromJson accepts keys
 * in any order, ignores unknown ones and builds the object only after the whole JSON object has
 * been read. toJson writes the four fields in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TargetParamsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TargetParamsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId", "libraryId", "parentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Unlike stringAdapter, this adapter's result is used without a null check, so parentId may be
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "parentId")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TargetParamsResponse").append(')') }

    override fun fromJson(reader: JsonReader): TargetParamsResponse {
        var id: String? = null
        var senderId: String? = null
        var libraryId: String? = null
        var parentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> senderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderId", "senderId", reader)
                2 -> libraryId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("libraryId", "libraryId", reader)
                // Nothing is thrown here, so both {"parentId": null} and an object without
                // parentId leave parentId null.
                3 -> parentId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each of the three required ids throws missingProperty when absent, while parentId is
        // passed through as it was read.
        return TargetParamsResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            senderId = senderId ?: throw missingProperty("senderId", "senderId", reader),
            libraryId = libraryId ?: throw missingProperty("libraryId", "libraryId", reader),
            parentId = parentId
        )
    }

    override fun toJson(writer: JsonWriter, value_: TargetParamsResponse?) {
        val value = value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("senderId")
        stringAdapter.toJson(writer, value.senderId)
        writer.name("libraryId")
        stringAdapter.toJson(writer, value.libraryId)
        // When parentId is null, the writer's serializeNulls setting decides whether this name
        // appears in the output or is dropped.
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.endObject()
    }
}
