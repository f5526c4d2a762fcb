/*
 * Converts SubscriptionsResponse to and from a JSON object holding four string fields and one
 * boolean, using Moshi's streaming reader and writer. The constructor gets one String adapter and
 * one Boolean adapter from the given Moshi, and both directions reuse them for every field of that
 * type. Reading stores each value in a local nullable and builds the object only after the closing
 * brace, so key order in the input does not matter. Writing always emits the five names in one
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SubscriptionsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionsResponse>() {
    /**
     * A name's position in this list is the index selectName returns, so the branches in fromJson
     * must keep the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("targetType", "senderId", "targetId", "userId",
            "autoSubscribe")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "targetType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "autoSubscribe")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SubscriptionsResponse").append(')') }

    override fun fromJson(reader: JsonReader): SubscriptionsResponse {
        var targetType: String? = null
        var senderId: String? = null
        var targetId: String? = null
        var userId: String? = null
        var autoSubscribe: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; an explicit JSON
            // null throws instead of clearing the value.
            when (reader.selectName(options)) {
                0 -> targetType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetType", "targetType", reader)
                1 -> senderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderId", "senderId", reader)
                2 -> targetId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetId", "targetId", reader)
                3 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId", reader)
                4 -> autoSubscribe = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("autoSubscribe", "autoSubscribe", reader)
                -1 -> {
                    // Names not in options come back as -1 and are dropped with their value, so an
                    // extra pair such as "x": 1 is ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, which shows up here as a
        // missing-property error instead of the null error thrown inside the loop.
        return SubscriptionsResponse(
            targetType = targetType ?: throw missingProperty("targetType", "targetType", reader),
            senderId = senderId ?: throw missingProperty("senderId", "senderId", reader),
            targetId = targetId ?: throw missingProperty("targetId", "targetId", reader),
            userId = userId ?: throw missingProperty("userId", "userId", reader),
            autoSubscribe = autoSubscribe ?: throw missingProperty("autoSubscribe", "autoSubscribe",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsResponse?) {
        // A null value is rejected; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        val value = value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("targetType")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("senderId")
        stringAdapter.toJson(writer, value.senderId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("autoSubscribe")
        booleanAdapter.toJson(writer, value.autoSubscribe)
        writer.endObject()
    }
}
