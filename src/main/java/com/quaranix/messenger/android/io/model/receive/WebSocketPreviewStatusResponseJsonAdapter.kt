/*
 * Converts WebSocketPreviewStatusResponse to and from a JSON object with a single required
 * "content" key, delegating the value to a PreviewStatusContent adapter built from Moshi at
 * construction. Reading loops over the names, keeps the last "content" seen and skips the others.
 * It rejects both a null value and a missing key. Writing emits just that one key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class WebSocketPreviewStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketPreviewStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val previewStatusContentAdapter: JsonAdapter<PreviewStatusContent> = moshi.adapter(PreviewStatusContent::class.java,
            emptySet(), "content")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketPreviewStatusResponse {
        var content: PreviewStatusContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The null check sits on the read itself, so {"content":null} fails with
                // unexpectedNull before any later keys are read.
                0 -> content = previewStatusContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so a missing "content" is reported once the
        // whole object has been consumed.
        return WebSocketPreviewStatusResponse(
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketPreviewStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        previewStatusContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("WebSocketPreviewStatusResponse").append(')')
    }
}
