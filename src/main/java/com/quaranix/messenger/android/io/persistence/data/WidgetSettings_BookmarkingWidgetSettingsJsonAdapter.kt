/*
 * Converts WidgetSettings.BookmarkingWidgetSettings to and from a JSON object holding hideMobile,
 * title and a list of Bookmark under bookmarks. The list is read and written by an adapter Moshi
 * builds for the parameterized List<Bookmark> type, which handles each element with whatever
 * Bookmark adapter Moshi provides. fromJson requires bookmarks and treats hideMobile as defaulted
 * through the bit mask. It constructs the result via a cached reflective constructor, and toJson
 * writes all three keys.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.BookmarkingWidgetSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "title", "bookmarks")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would lose
     * to erasure.
     */
    private val listOfBookmarkAdapter: JsonAdapter<List<Bookmark>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Bookmark::class.java), emptySet(), "bookmarks")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.BookmarkingWidgetSettings>? = null

    override fun fromJson(reader: JsonReader): WidgetSettings.BookmarkingWidgetSettings? {
        // Placeholder only; an absent key leaves its mask bit set, so the constructor applies the
        // declared default.
        var hideMobile: Boolean = false
        var title: String? = null
        var bookmarks: List<Bookmark>? = null
        // Bits of parameters that keep their default value; cleared when the value is read
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for hideMobile throws rather than falling back to the default.
                    hideMobile = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // 4294967294 as an Int is -2, which clears only bit 0, the position of
                    // hideMobile.
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // bookmarks is the one required key: a JSON null fails here and absence fails
                    // at construction, while an empty array is accepted as an empty list.
                    bookmarks = listOfBookmarkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookmarks", "bookmarks", reader)
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<WidgetSettings.BookmarkingWidgetSettings>? = constructorRef
        if (localConstructor == null) {
            // The list parameter is looked up as the raw List type because of erasure; the mask
            // and marker types follow it.
            val constructor = WidgetSettings.BookmarkingWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            // The constructor is cached first, so a missing bookmarks key still throws, but only
            // after the cache is filled.
            return constructor.newInstance(hideMobile, title,
                    bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader),
                    mask, null)
        }
        return localConstructor.newInstance(
                hideMobile,
                title,
                bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader),
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: WidgetSettings.BookmarkingWidgetSettings?) {
        // Null is rejected; callers that need JSON null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("bookmarks")
        // The list is written as a JSON array in list order.
        listOfBookmarkAdapter.toJson(writer, value.bookmarks)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.BookmarkingWidgetSettings)"
    }
}
