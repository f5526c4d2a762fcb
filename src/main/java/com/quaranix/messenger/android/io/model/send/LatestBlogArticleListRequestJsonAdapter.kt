/*
 * Converts LatestBlogArticleListRequest to and from a JSON object with Moshi, using one options
 * table to match incoming keys by position and one delegate adapter per property type. fromJson
 * collects each field into a nullable local and builds the request only after the object closes,
 * so key order in the JSON does not matter. appIds, count and sourceSelection must be present and
 * non-null, while onlySubscribed and hashtagLabels accept null or absence. toJson emits the
 * properties in the same order as the options table.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LatestBlogArticleListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LatestBlogArticleListRequest>() {
    /**
     * The order of names here fixes the indices matched in fromJson, from 0 for appIds to 4 for
     * hashtagLabels, so reordering one name means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appIds", "count", "sourceSelection", "onlySubscribed", "hashtagLabels")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "appIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sourceSelection")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlySubscribed")

    /**
     * Same list type as listOfStringAdapter, but a null read through this one is kept, while the
     * appIds branch turns a null into an error.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashtagLabels")

    override fun fromJson(reader: JsonReader): LatestBlogArticleListRequest {
        var appIds: List<String>? = null
        var count: Int? = null
        var sourceSelection: String? = null
        var onlySubscribed: Boolean? = null
        var hashtagLabels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appIds", "appIds", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> sourceSelection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceSelection", "sourceSelection", reader)
                3 -> onlySubscribed = nullableBooleanAdapter.fromJson(reader)
                4 -> hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and for the three required properties
        // that becomes a missing-property error, distinct from the explicit-null error raised
        // inside the loop.
        return LatestBlogArticleListRequest(
            appIds = appIds ?: throw Util.missingProperty("appIds", "appIds", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader),
            sourceSelection = sourceSelection ?: throw Util.missingProperty("sourceSelection", "sourceSelection", reader),
            onlySubscribed = onlySubscribed,
            hashtagLabels = hashtagLabels
        )
    }

    override fun toJson(writer: JsonWriter, value: LatestBlogArticleListRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appIds")
        listOfStringAdapter.toJson(writer, value.appIds)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("sourceSelection")
        stringAdapter.toJson(writer, value.sourceSelection)
        writer.name("onlySubscribed")
        nullableBooleanAdapter.toJson(writer, value.onlySubscribed)
        writer.name("hashtagLabels")
        nullableListOfStringAdapter.toJson(writer, value.hashtagLabels)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LatestBlogArticleListRequest)"
}
