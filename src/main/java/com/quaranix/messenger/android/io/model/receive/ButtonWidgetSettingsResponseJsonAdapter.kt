/*
 * Converts a button widget's settings JSON object to and from ButtonWidgetSettingsResponse with
 * Moshi. Each field goes through a delegate adapter that is fetched once in the constructor. Only
 * "_button" is required. fromJson tells an explicit null for it, caught while reading, apart from
 * a missing key, caught after endObject.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ButtonWidgetSettingsResponse>() {
    /**
     * These positions are the indices matched in fromJson, so reordering the names means
     * reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile",
        "text", "_url", "_button")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    /**
     * Also used for "_url", since both it and "text" are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val widgetButtonClassResponseAdapter: JsonAdapter<WidgetButtonClassResponse> =
        moshi.adapter(WidgetButtonClassResponse::class.java, emptySet(), "_button")

    override fun fromJson(reader: JsonReader): ButtonWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var text: String? = null
        var _url: String? = null
        var _button: WidgetButtonClassResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or null "_hideMobile", "text" or "_url" just leaves that field null.
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> _url = nullableStringAdapter.fromJson(reader)
                3 -> _button = widgetButtonClassResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("_button", "_button", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"text":"Go","_url":null} leaves _url null but fails here, because
        // "_button" never appeared.
        return ButtonWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            text = text,
            _url = _url,
            _button = _button ?: throw Util.missingProperty("_button", "_button", reader)
        )
    }

    /**
     * The four names are written in this fixed order, whatever keys the value was originally read
     * from.
     */
    override fun toJson(writer: JsonWriter, value: ButtonWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("_url")
        nullableStringAdapter.toJson(writer, value._url)
        writer.name("_button")
        widgetButtonClassResponseAdapter.toJson(writer, value._button)
        writer.endObject()
    }

    /**
     * Returns a label naming the type this adapter handles.
     */
    override fun toString(): String = buildString(57) {

            append("GeneratedJsonAdapter(").append("ButtonWidgetSettingsResponse")

            append(')') }
}
