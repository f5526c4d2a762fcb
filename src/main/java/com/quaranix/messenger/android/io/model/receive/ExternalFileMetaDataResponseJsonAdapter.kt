/*
 * Converts ExternalFileMetaDataResponse to and from a JSON object with the single key webViewLink.
 * fromJson scans every key, keeps the webViewLink value, and skips any others. If the key is
 * missing, the link stays null, so the constructor is called directly without a default mask.
 * toJson writes the key every time, even when the value is null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExternalFileMetaDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalFileMetaDataResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("webViewLink")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "webViewLink")

    override fun fromJson(reader: JsonReader): ExternalFileMetaDataResponse {
        reader.beginObject()

        var webViewLink: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears more than once, each later value overwrites the earlier one,
                // so the last occurrence wins.
                0 -> webViewLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ExternalFileMetaDataResponse(webViewLink = webViewLink)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ExternalFileMetaDataResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("webViewLink")
        nullableStringAdapter.toJson(writer, value.webViewLink)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExternalFileMetaDataResponse)"

}
