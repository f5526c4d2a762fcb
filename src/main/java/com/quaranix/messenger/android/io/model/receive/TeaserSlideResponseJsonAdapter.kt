/*
 * Reads and writes TeaserSlideResponse as a JSON object whose four members are all optional.
 * Reading starts every property at null, fills those whose name matches, and skips the rest. It
 * never throws for a missing or null member, so {} yields a slide with all four properties null.
 * Writing names all four members in fixed order and passes null values to the adapters, whose
 * output then depends on the writer's null handling.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeaserSlideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserSlideResponse>() {
    private val options = JsonReader.Options.of("_url", "_image", "_newTab", "headline")
    /**
     * Reused for _url, _image and headline; the last argument only names the field in lookup
     * errors.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "_url")
    /**
     * The boxed Boolean type gives an adapter that accepts JSON null and returns null instead of
     * failing.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "_newTab")

    override fun fromJson(reader: JsonReader): TeaserSlideResponse {
        reader.beginObject()
        var _url: String? = null
        var _image: String? = null
        var _newTab: Boolean? = null
        var headline: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _url = nullableStringAdapter.fromJson(reader)
                1 -> _image = nullableStringAdapter.fromJson(reader)
                2 -> _newTab = nullableBooleanAdapter.fromJson(reader)
                3 -> headline = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TeaserSlideResponse(
                _url = _url,
                _image = _image,
                _newTab = _newTab,
                headline = headline
        )
    }

    override fun toJson(writer: JsonWriter, value: TeaserSlideResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_url")
        nullableStringAdapter.toJson(writer, value._url)
        writer.name("_image")
        nullableStringAdapter.toJson(writer, value._image)
        writer.name("_newTab")
        nullableBooleanAdapter.toJson(writer, value._newTab)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.headline)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TeaserSlideResponse)"
}
