/*
 * Converts a bookmarking widget's settings JSON object to and from
 * BookmarkingWidgetSettingsResponse using Moshi. The constructor asks the shared Moshi instance
 * for one delegate adapter per field type. fromJson and toJson then hand each field's value to its
 * delegate in turn. Reading tolerates unknown keys and a missing or null "_hideMobile" or
 * "_title", but insists on a non-null "_bookmarks" list.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.Bookmark
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookmarkingWidgetSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkingWidgetSettingsResponse>() {
    /**
     * Names are matched by position, so this order must equal the indices 0, 1 and 2 used in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile",
        "_title", "_bookmarks")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "_title")

    private val listOfBookmarkAdapter: JsonAdapter<List<Bookmark>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Bookmark::class.java),
            emptySet(), "_bookmarks")

    override fun fromJson(reader: JsonReader): BookmarkingWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var _title: String? = null
        var _bookmarks: List<Bookmark>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name outside options yields -1, and a repeated name simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _title = nullableStringAdapter.fromJson(reader)
                // An explicit null for "_bookmarks" fails here, while an absent key only fails
                // after the object ends.
                2 -> _bookmarks = listOfBookmarkAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("_bookmarks", "_bookmarks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"_title":"x","_bookmarks":[],"z":1} gives a null _hideMobile, _title "x"
        // and an empty bookmark list, with "z" skipped.
        return BookmarkingWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            _title = _title,
            _bookmarks = _bookmarks ?: throw Util.missingProperty("_bookmarks", "_bookmarks",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookmarkingWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_title")
        nullableStringAdapter.toJson(writer, value._title)
        writer.name("_bookmarks")
        listOfBookmarkAdapter.toJson(writer, value._bookmarks)
        writer.endObject()
    }

    /**
     * The capacity 55 equals the length of the label built below.
     */
    override fun toString(): String = buildString(55) {

            append("GeneratedJsonAdapter(").append("BookmarkingWidgetSettingsResponse")

            append(')') }
}
