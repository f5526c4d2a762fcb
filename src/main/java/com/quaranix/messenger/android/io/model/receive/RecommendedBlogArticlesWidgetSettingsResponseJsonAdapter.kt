/*
 * Converts between JSON objects and RecommendedBlogArticlesWidgetSettingsResponse using Moshi,
 * with one delegate adapter for each value type. fromJson matches each key against a fixed options
 * table, keeps the value in a local variable and builds the data class once the object is closed.
 * toJson writes all six keys in the order the constructor declares them. Every property is
 * nullable, so no key is required in either direction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendedBlogArticlesWidgetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendedBlogArticlesWidgetSettingsResponse>() {

    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this exact order.
     */
    private val options = JsonReader.Options.of("_hideMobile",
            "_articleCount",
            "_showTeaserText",
            "_showTeaserImage",
            "_layout",
            "_title")

    /**
     * All three Boolean properties share this adapter; the last argument only names a property for
     * error messages. javaObjectType requests the boxed Boolean, so a JSON null can become a
     * Kotlin null.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableIntAdapter =
        moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "_articleCount")

    /**
     * Both _layout and _title are read and written through this one String adapter.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "_layout")

    override fun fromJson(reader: JsonReader): RecommendedBlogArticlesWidgetSettingsResponse {
        // Every local starts as null, so a key that is absent from the JSON leaves that property
        // null and nothing is reported as missing.
        var _hideMobile: Boolean? = null
        var _articleCount: Int? = null
        var _showTeaserText: Boolean? = null
        var _showTeaserImage: Boolean? = null
        var _layout: String? = null
        var _title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    _hideMobile = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    _articleCount = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    _showTeaserText = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    _showTeaserImage = nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    _layout = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    _title = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace, and the result is built only after that, so a
        // truncated object throws instead of producing a partial response.
        reader.endObject()
        return RecommendedBlogArticlesWidgetSettingsResponse(_hideMobile,
                _articleCount,
                _showTeaserText,
                _showTeaserImage,
                _layout,
                _title)
    }

    override fun toJson(writer: JsonWriter, value: RecommendedBlogArticlesWidgetSettingsResponse?) {
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()

        // Every key is written even when its value is null; whether null entries appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_articleCount")
        nullableIntAdapter.toJson(writer, value._articleCount)
        writer.name("_showTeaserText")
        nullableBooleanAdapter.toJson(writer, value._showTeaserText)
        writer.name("_showTeaserImage")
        nullableBooleanAdapter.toJson(writer, value._showTeaserImage)
        writer.name("_layout")
        nullableStringAdapter.toJson(writer, value._layout)
        writer.name("_title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.endObject()
    }


    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RecommendedBlogArticlesWidgetSettingsResponse" + ")"
    }
}
