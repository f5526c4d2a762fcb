/*
 * Converts TargetResponse to and from a JSON object with two required members, the string "name"
 * and the "params" object read by the TargetParamsResponse adapter. Reading collects known members
 * into locals, skips unknown ones, closes the object and only then checks that both were present.
 * Writing emits both members in that fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TargetResponse]
 */
class TargetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TargetResponse>() {
    /**
     * selectName returns the index into this list, so the branches in fromJson depend on this
     * order.
     */
    private val options = JsonReader.Options.of("name", "params")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val targetParamsResponseAdapter =
            moshi.adapter<TargetParamsResponse>(TargetParamsResponse::class.java, emptySet(), "params")

    override fun fromJson(reader: JsonReader): TargetResponse {
        reader.beginObject()
        var name: String? = null
        var params: TargetParamsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while a repeated key simply overwrites the
                // earlier value.
                0 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> params = targetParamsResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("params", "params", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value; for example "extra":1 is dropped this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TargetResponse(
                name ?: throw Util.missingProperty("name", "name", reader),
                params ?: throw Util.missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TargetResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("params")
        targetParamsResponseAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TargetResponse)"
}
