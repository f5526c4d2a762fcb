/*
 * Reads and writes BlogArticleWidgetSettingsResponse as a JSON object with two optional keys,
 * _hideMobile and _articleId. fromJson starts both locals at null, fills in whichever keys appear
 * and skips any other key. It builds the object without checking for missing keys, so an empty
 * object yields both fields null. toJson writes both keys in the same order and passes nulls
 * straight to the delegate adapters.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BlogArticleWidgetSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BlogArticleWidgetSettingsResponse>() {

    override fun fromJson(reader: JsonReader): BlogArticleWidgetSettingsResponse? {
        var _hideMobile: Boolean? = null
        var _articleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 is _hideMobile and 1 is _articleId. A
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _articleId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BlogArticleWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            _articleId = _articleId,
        )
    }

    override fun toJson(writer: JsonWriter, value: BlogArticleWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_articleId")
        nullableStringAdapter.toJson(writer, value._articleId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(BlogArticleWidgetSettingsResponse)"

    private val options: JsonReader.Options =
        JsonReader.Options.of("_hideMobile", "_articleId")
    /**
     * javaObjectType requests the boxed Boolean type rather than the primitive one, so the field
     * can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "_hideMobile"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "_articleId")
}
