/*
 * Reads and writes BlogArticleTranslationResponse as a JSON object whose only field, languageKey,
 * is a required string. fromJson ignores other keys and fails both when languageKey is JSON null
 * and when it never appears. toJson always writes that single key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter class for [BlogArticleTranslationResponse]
 */
class BlogArticleTranslationResponseJsonAdapter (moshi: Moshi): JsonAdapter<BlogArticleTranslationResponse>() {

    // the field keys to process
    private val options: JsonReader.Options = JsonReader.Options.of( "languageKey")

    // the adapter to help with parsing the String
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "languageKey")

    override fun fromJson(reader: JsonReader): BlogArticleTranslationResponse {

        // read the data
        var languageKey: String? = null

        reader.beginObject()
        while (reader.hasNext()) {

            // Index 0 is languageKey; any other key gives -1 and is skipped together with its
            // value, including a nested object or array.
            when (reader.selectName(options)) {
                // skip unknown field
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // read data fields
                0 -> {
                    // If languageKey appears twice, the later value overwrites the earlier one.
                    languageKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageKey", "languageKey", reader)
                }
            }
        }
        reader.endObject()

        // return the data
        return BlogArticleTranslationResponse(
            languageKey = languageKey ?: throw Util.missingProperty("languageKey", "languageKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlogArticleTranslationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // write the data
        writer.beginObject()
        writer.name("languageKey")
        stringAdapter.toJson(writer, value_.languageKey)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BlogArticleTranslationResponse" + ")"
    }
}
