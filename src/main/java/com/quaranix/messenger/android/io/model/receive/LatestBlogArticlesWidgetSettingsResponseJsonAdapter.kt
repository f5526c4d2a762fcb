/*
 * Converts between JSON objects and LatestBlogArticlesWidgetSettingsResponse, which has nine
 * optional names. fromJson starts every field as null, fills only the names it finds, and passes
 * all nine to the constructor positionally, so the argument order must match the data class's
 * parameter order. toJson writes all nine names in the same order as options. One Boolean adapter
 * serves four fields and one String adapter serves two, and each adapter is fetched from Moshi
 * once, at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class LatestBlogArticlesWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LatestBlogArticlesWidgetSettingsResponse>() {
    /**
     * Each name's index is its branch number in fromJson; unknown names yield -1 and are skipped
     * together with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_app", "_articleCount", "_showTeaserImage", "_sourceSelection", "_onlySubscribed", "_showTeaserText", "_title", "_hashtagLabels")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean rather than the primitive, so the
     * adapter accepts null; this one adapter is shared by _hideMobile, _showTeaserImage,
     * _onlySubscribed and _showTeaserText.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableListOfAppIdResponseAdapter : JsonAdapter<List<AppIdResponse>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, AppIdResponse::class.java), emptySet(), "_app")

    /**
     * Boxed for the same reason, so _articleCount may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaObjectType, emptySet(), "_articleCount")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "_sourceSelection")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "_hashtagLabels")

    /**
     * Unlike the widget adapter, nothing here throws for a missing or null name: for example,
     * {"_title":"News"} yields a settings object with _title set and the other eight fields null.
     */
    override fun fromJson(reader: JsonReader): LatestBlogArticlesWidgetSettingsResponse? {
        var _hideMobile: Boolean? = null
        var _app: List<AppIdResponse>? = null
        var _articleCount: Int? = null
        var _showTeaserImage: Boolean? = null
        var _sourceSelection: String? = null
        var _onlySubscribed: Boolean? = null
        var _showTeaserText: Boolean? = null
        var _title: String? = null
        var _hashtagLabels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _app = nullableListOfAppIdResponseAdapter.fromJson(reader)
                2 -> _articleCount = nullableIntAdapter.fromJson(reader)
                3 -> _showTeaserImage = nullableBooleanAdapter.fromJson(reader)
                4 -> _sourceSelection = nullableStringAdapter.fromJson(reader)
                5 -> _onlySubscribed = nullableBooleanAdapter.fromJson(reader)
                6 -> _showTeaserText = nullableBooleanAdapter.fromJson(reader)
                7 -> _title = nullableStringAdapter.fromJson(reader)
                8 -> _hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so swapping two of the same type, such as _title and
        // _sourceSelection or any two Booleans, would still compile but put each value in the
        // wrong field.
        return LatestBlogArticlesWidgetSettingsResponse(
                _hideMobile,
                _app,
                _articleCount,
                _showTeaserImage,
                _sourceSelection,
                _onlySubscribed,
                _showTeaserText,
                _title,
                _hashtagLabels
        )
    }

    override fun toJson(writer: JsonWriter, value: LatestBlogArticlesWidgetSettingsResponse?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value!!._hideMobile)

        writer.name("_app")
        nullableListOfAppIdResponseAdapter.toJson(writer, value._app)

        writer.name("_articleCount")
        nullableIntAdapter.toJson(writer, value._articleCount)

        writer.name("_showTeaserImage")
        nullableBooleanAdapter.toJson(writer, value._showTeaserImage)

        writer.name("_sourceSelection")
        nullableStringAdapter.toJson(writer, value._sourceSelection)

        writer.name("_onlySubscribed")
        nullableBooleanAdapter.toJson(writer, value._onlySubscribed)

        writer.name("_showTeaserText")
        nullableBooleanAdapter.toJson(writer, value._showTeaserText)

        writer.name("_title")
        nullableStringAdapter.toJson(writer, value._title)

        writer.name("_hashtagLabels")
        nullableListOfStringAdapter.toJson(writer, value._hashtagLabels)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 62 matches the text length: 21 for the prefix, 40 for the type name and 1 for
        // the closing parenthesis.
        val sb = StringBuilder(62)
        sb.append("GeneratedJsonAdapter(")
        sb.append("LatestBlogArticlesWidgetSettingsResponse")
        sb.append(')')
        return sb.toString()
    }
}
