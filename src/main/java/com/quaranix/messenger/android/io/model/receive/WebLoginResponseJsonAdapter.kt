/*
 * Reads and writes WebLoginResponse as a JSON object with email and slug keys. fromJson walks the
 * object's keys, fills whichever of the two appear, and builds the response. toJson writes both
 * keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebLoginResponseJsonAdapter(
    moshi: Moshi
)  : JsonAdapter<WebLoginResponse>() {
    /**
     * The indexes match what selectName returns: 0 for email, 1 for slug, and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "slug")
    /**
     * One String adapter serves both fields, and a key that is absent from the input leaves its
     * field null.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi
            .adapter(String::class.java, emptySet(), "email")

    override fun fromJson(
        reader: JsonReader
    ): WebLoginResponse {
        var email: String? = null
        var slug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value alike, so extra fields in the
                    // payload do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WebLoginResponse(email, slug)
    }

    override fun toJson(
        writer: JsonWriter,
        webLoginResponse: WebLoginResponse?
    ) {
        if (webLoginResponse == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Both keys are always written, even when a field is null.
            writer.name("email")
            this.nullableStringAdapter.toJson(writer, webLoginResponse.email)
            writer.name("slug")
            this.nullableStringAdapter.toJson(writer, webLoginResponse.slug)
            writer.endObject()
        }
    }

    override fun toString() = "GeneratedJsonAdapter(WebLoginResponse)"
}
