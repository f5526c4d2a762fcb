/*
 * Reads and writes BlogArticleWidgetResponse as a JSON object with five keys: id, key, slot,
 * priority and settings. All five are required and must be non-null. fromJson stores each known
 * key in a local nullable variable and skips unknown keys. Only after the object closes does it
 * build the response, throwing if any key never appeared. toJson writes all five keys in a fixed
 * order. The three String fields share one delegate adapter, while priority and the nested
 * settings object each use their own, all taken from the Moshi instance when the adapter is
 * constructed.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BlogArticleWidgetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BlogArticleWidgetResponse>() {
    override fun fromJson(reader: JsonReader): BlogArticleWidgetResponse? {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: BlogArticleWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so branches 0 to 4 must stay in
            // the same order as the names listed there. If a key is repeated, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "key", "key", reader
                )
                2 -> slot = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "slot", "slot", reader
                )
                3 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "priority", "priority", reader
                )
                4 -> settings = blogArticleWidgetSettingsResponseAdapter.fromJson(reader)
                    ?: throw unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // A key not in options has its name and whole value skipped, nested or not, so
                    // extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported here, after endObject. A key that was present but had a null
        // value has already thrown unexpectedNull inside the loop.
        return BlogArticleWidgetResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            slot = slot ?: throw missingProperty("slot", "slot", reader),
            priority = priority ?: throw missingProperty("priority", "priority", reader),
            settings = settings ?: throw missingProperty("settings", "settings", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BlogArticleWidgetResponse?) {
        // A null value is refused instead of being written as JSON null, so nullable use needs the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("settings")
        blogArticleWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BlogArticleWidgetResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "key", "slot", "priority", "settings",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "priority"
    )
    private val blogArticleWidgetSettingsResponseAdapter: JsonAdapter<BlogArticleWidgetSettingsResponse> =
        moshi.adapter(
            BlogArticleWidgetSettingsResponse::class.java, emptySet(), "settings"
        )
}
