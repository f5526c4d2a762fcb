/*
 * Reads and writes HeadlineWidgetSettingsResponse as a JSON object with _hideMobile, text and
 * _headline. fromJson collects the members in any order, skips unknown names, and constructs the
 * object after endObject. toJson always writes all three names, emitting JSON null for a null flag
 * or text. _headline is the only member whose absence or null value is rejected.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeadlineWidgetSettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeadlineWidgetSettingsResponse>() {
    public override fun fromJson(reader: JsonReader): HeadlineWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var text: String? = null
        var _headline: HeadlineResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null and an absent member both leave these two holders null, so the
                // result cannot tell the two cases apart.
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                // For _headline, a JSON null fails immediately with unexpectedNull, while a
                // missing member is detected only at construction below.
                2 -> _headline = headlineResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("_headline", "_headline", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HeadlineWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            text = text,
            _headline = _headline ?: throw Util.missingProperty("_headline", "_headline", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: HeadlineWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("_headline")
        headlineResponseAdapter.toJson(writer, value._headline)
        writer.endObject()
    }

    /**
     * The capacity 52 matches "GeneratedJsonAdapter(HeadlineWidgetSettingsResponse)": 21 + 30 + 1
     * characters.
     */
    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("HeadlineWidgetSettingsResponse").append(')') }

    /**
     * Indices 0, 1 and 2 here correspond to the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "text",
            "_headline")

    /**
     * javaObjectType requests the boxed Boolean, so the adapter can carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val headlineResponseAdapter: JsonAdapter<HeadlineResponse> = moshi.adapter(HeadlineResponse::class.java, emptySet(), "_headline")
}
