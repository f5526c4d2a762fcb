/*
 * Converts CalloutWidgetSettingsResponse to and from JSON with Moshi. fromJson fills three locals
 * from matching names, skips unknown ones, and builds the object once the JSON object closes. Only
 * _callout is required: a JSON null or its absence throws, while _hideMobile and md_text simply
 * stay null. toJson writes all three names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalloutWidgetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalloutWidgetSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "md_text",
        "_callout")

    /**
     * The boxed Boolean type lets a JSON null come back as null instead of failing as a primitive
     * would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "md_text")

    private val widgetCallOutClassResponseAdapter: JsonAdapter<WidgetCallOutClassResponse> =
        moshi.adapter(WidgetCallOutClassResponse::class.java, emptySet(), "_callout")

    override fun fromJson(reader: JsonReader): CalloutWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var md_text: String? = null
        var _callout: WidgetCallOutClassResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An absent field and an explicit null both leave the value null, so the two cases
                // cannot be told apart afterwards.
                0 -> _hideMobile = this.nullableBooleanAdapter.fromJson(reader)
                1 -> md_text = this.nullableStringAdapter.fromJson(reader)
                2 -> _callout = this.widgetCallOutClassResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("_callout", "_callout", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only md_text "x" leaves _hideMobile null and then fails
        // with missingProperty for _callout.
        return CalloutWidgetSettingsResponse(_hideMobile, md_text, _callout ?:
        throw Util.missingProperty("_callout", "_callout", reader))
    }

    override fun toJson(writer: JsonWriter, value: CalloutWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // With a writer that does not serialize nulls, a null _hideMobile or md_text drops its
        // name from the output too.
        writer.name("_hideMobile")
        this.nullableBooleanAdapter.toJson(writer, value._hideMobile)

        writer.name("md_text")
        this.nullableStringAdapter.toJson(writer, value.md_text)

        writer.name("_callout")
        this.widgetCallOutClassResponseAdapter.toJson(writer, value._callout)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CalloutWidgetSettingsResponse)"
    }
}
