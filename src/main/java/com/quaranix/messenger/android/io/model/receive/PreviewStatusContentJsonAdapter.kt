/*
 * Converts PreviewStatusContent to and from a JSON object holding one required status key, handing
 * the value itself to the adapter Moshi supplies for PreviewStatus.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviewStatusContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreviewStatusContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")
    private val statusAdapter: JsonAdapter<PreviewStatus> =
        moshi.adapter(PreviewStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): PreviewStatusContent {
        var status: PreviewStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for status throws here; unknown keys are skipped, and a
                // repeated status key keeps the last value.
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // Reaching the end without a status key throws, so both a missing and a null status are
        // errors.
        return PreviewStatusContent(
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PreviewStatusContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreviewStatusContent)"
}
