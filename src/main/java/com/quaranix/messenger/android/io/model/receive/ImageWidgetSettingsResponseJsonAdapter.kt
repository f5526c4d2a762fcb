/*
 * Converts ImageWidgetSettingsResponse to and from JSON with Moshi. Every property is nullable, so
 * fromJson accepts absent names, JSON nulls and unknown names alike, and it never throws for a
 * missing field. An empty object {} yields an instance with all four properties null. toJson
 * writes all four names in order and passes nulls to the writer, which by Moshi's default drops
 * null-valued pairs unless serializeNulls is set.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageWidgetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageWidgetSettingsResponse>() {

    /**
     * Indexes 0 to 3 here line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_hideMobile",
        "_url",
        "_image",
        "_linkTarget"
    )

    /**
     * It uses the boxed Boolean type so that a JSON null maps to a Kotlin null, and it is reused
     * for both _hideMobile and _linkTarget.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "_hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "_url"
    )

    private val nullableWidgetImageResponseAdapter: JsonAdapter<WidgetImageResponse?> =
        moshi.adapter(
            WidgetImageResponse::class.java, emptySet(),
            "_image"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageWidgetSettingsResponse)"
    }

    /**
     * With repeated names the last value wins, since each branch just overwrites its variable.
     */
    override fun fromJson(reader: JsonReader): ImageWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var _url: String? = null
        var _image: WidgetImageResponse? = null
        var _linkTarget: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _url = nullableStringAdapter.fromJson(reader)
                2 -> _image = nullableWidgetImageResponseAdapter.fromJson(reader)
                3 -> _linkTarget = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImageWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            _url = _url,
            _image = _image,
            _linkTarget = _linkTarget
        )
    }

    /**
     * Null properties are handed to the writer as they are, but a null object itself is rejected
     * with an exception.
     */
    override fun toJson(writer: JsonWriter, value: ImageWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_url")
        nullableStringAdapter.toJson(writer, value._url)
        writer.name("_image")
        nullableWidgetImageResponseAdapter.toJson(writer, value._image)
        writer.name("_linkTarget")
        nullableBooleanAdapter.toJson(writer, value._linkTarget)
        writer.endObject()
    }
}
