/*
 * Converts between JSON objects and LatestBlogArticlesWidgetResponse. fromJson reads id, key,
 * slot, priority and settings in any order into locals and then builds the response, while toJson
 * writes them back in that fixed order. Each value type goes through an adapter fetched from Moshi
 * once, at construction, and reused on every call. All five properties are required, so a JSON
 * null or an absent name both end in an exception.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class LatestBlogArticlesWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LatestBlogArticlesWidgetResponse>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so reordering this list
     * without renumbering the branches would put values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.java, emptySet(), "priority")

    private val latestBlogArticlesWidgetSettingsResponseAdapter: JsonAdapter<LatestBlogArticlesWidgetSettingsResponse> = moshi.adapter(LatestBlogArticlesWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): LatestBlogArticlesWidgetResponse? {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: LatestBlogArticlesWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, and that name is skipped along with
            // its value; a name seen twice is read twice and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws here, at the value's position, as in {"id": null}; a
                // name that is missing entirely is caught only after the loop, by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = latestBlogArticlesWidgetSettingsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
            }
        }
        reader.endObject()
        return LatestBlogArticlesWidgetResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LatestBlogArticlesWidgetResponse?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value!!.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("settings")
        latestBlogArticlesWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 54 is the full text length: 21 for the prefix, 32 for the type name and 1 for
        // the closing parenthesis.
        val sb = StringBuilder(54)
        sb.append("GeneratedJsonAdapter(")
        sb.append("LatestBlogArticlesWidgetResponse")
        sb.append(')')
        return sb.toString()
    }
}
