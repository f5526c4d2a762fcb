/*
 * Converts LatestWikiArticlesWidgetSettingsResponse to and from JSON with Moshi. Unlike the widget
 * adapter, no field is required: each local starts as null and stays null if its name is absent or
 * its value is JSON null, so an empty object yields settings with every field null. Three nullable
 * delegates cover Boolean, String and Int, and they are looked up by boxed types so they can take
 * null. toJson writes the five names in a fixed order, each through its nullable delegate.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class LatestWikiArticlesWidgetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatestWikiArticlesWidgetSettingsResponse>() {
    /**
     * Indexes 0 to 4 from this list select the when branches in fromJson, and the names must
     * include the leading underscore to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_appId", "_senderId", "_title",
            "_articleCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "_hideMobile")

    /**
     * Shared by _appId, _senderId and _title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "_appId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "_articleCount")

    override fun fromJson(reader: JsonReader): LatestWikiArticlesWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var _appId: String? = null
        var _senderId: String? = null
        var _title: String? = null
        var _articleCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 // There is no null check, so a JSON null leaves the value null, the same as an
                 // absent name.
                 0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                 1 -> _appId = nullableStringAdapter.fromJson(reader)
                 2 -> _senderId = nullableStringAdapter.fromJson(reader)
                 3 -> _title = nullableStringAdapter.fromJson(reader)
                 4 -> _articleCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and must follow the constructor order; for example,
        // {"_title":"News"} yields settings with only _title set.
        return LatestWikiArticlesWidgetSettingsResponse(_hideMobile, _appId, _senderId, _title, _articleCount)
    }

    override fun toJson(writer: JsonWriter, value: LatestWikiArticlesWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_appId")
        nullableStringAdapter.toJson(writer, value._appId)
        writer.name("_senderId")
        nullableStringAdapter.toJson(writer, value._senderId)
        writer.name("_title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.name("_articleCount")
        nullableIntAdapter.toJson(writer, value._articleCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("LatestWikiArticlesWidgetSettingsResponse")
                .append(')')
    }
}
