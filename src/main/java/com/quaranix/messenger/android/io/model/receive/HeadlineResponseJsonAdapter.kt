/*
 * Converts HeadlineResponse to and from JSON. Reading scans the object for a size key and skips
 * any other keys. It throws if size is null or absent. Writing sends an object with the single
 * size key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class HeadlineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): HeadlineResponse {
        reader.beginObject()
        var size: String? = null
        while (reader.hasNext()) {
            // -1 marks an unknown name that selectName did not consume, so both the name and its
            // value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for size is rejected at once, because HeadlineResponse.size
                    // cannot hold null.
                    size = stringAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached when the object had no size key, for example {}.
        if (size == null) {
            throw Util.missingProperty("size", "size", reader)
        }
        return HeadlineResponse(
                size = size
        )
    }

    override fun toJson(writer: JsonWriter, value: HeadlineResponse?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("size")
        stringAdapter.toJson(writer, value!!.size)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HeadlineResponse)"
    }
}
