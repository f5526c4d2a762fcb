/*
 * Converts between a JSON object and PageFeedResponse using Moshi's streaming reader and writer.
 * The field adapters are fetched once from the Moshi instance at construction and reused for every
 * read and write. fromJson matches each key against a fixed name table by index and collects
 * values in local nullable variables. After reading, it rejects the object if any required field
 * never appeared. toJson writes every property back under the same keys, and only sort may be
 * absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [PageFeedResponse]; the JSON "content" key maps to blogItems.
 */
class PageFeedResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PageFeedResponse>() {
    /**
     * Each name's position here is the branch number used in fromJson's when, so reordering this
     * list without renumbering those branches would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalElements", "totalPages",
            "last", "first", "size", "number", "numberOfElements", "sort", "content")
    /**
     * One Int adapter is shared by all five integer fields, and one Boolean adapter by both flags.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalElements")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "last")
    /**
     * Kept nullable, so a JSON null or a missing "sort" key leaves sort null instead of failing.
     */
    private val nullableListOfSortEntityAdapter: JsonAdapter<List<SortEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SortEntity::class.java),
            emptySet(), "sort")
    private val listOfPageItemResponseAdapter: JsonAdapter<List<PageItemResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PageItemResponse::class.java),
            emptySet(), "blogItems")

    override fun fromJson(reader: JsonReader): PageFeedResponse {
        // Every local starts null so a missing key can be told apart from a present value. For
        // example, an object holding only "totalElements": 3 gets through the loop but fails at
        // the totalPages check.
        var totalElements: Int? = null
        var totalPages: Int? = null
        var last: Boolean? = null
        var first: Boolean? = null
        var size: Int? = null
        var number: Int? = null
        var numberOfElements: Int? = null
        var sort: List<SortEntity>? = null
        var blogItems: List<PageItemResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys have both their name and value skipped, so extra fields in
                    // the payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with an explicit null throws here at once, which is a
                // different error from the missing-property one raised after the loop.
                0 -> totalElements = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalElements", "totalElements", reader)
                1 -> totalPages = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalPages", "totalPages", reader)
                2 -> last = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("last", "last", reader)
                3 -> first = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("first", "first", reader)
                4 -> size = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)
                5 -> number = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                6 -> numberOfElements = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numberOfElements", "numberOfElements", reader)
                // No null check here, unlike every other branch.
                7 -> sort = nullableListOfSortEntityAdapter.fromJson(reader)
                8 -> blogItems = listOfPageItemResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("blogItems", "content", reader)
            }
        }
        reader.endObject()
        // Required checks run only after the whole object is consumed, so the first missing field
        // in this order is the one reported.
        if (totalElements == null) {
            throw Util.missingProperty("totalElements", "totalElements", reader)
        }
        if (totalPages == null) {
            throw Util.missingProperty("totalPages", "totalPages", reader)
        }
        if (last == null) {
            throw Util.missingProperty("last", "last", reader)
        }
        if (first == null) {
            throw Util.missingProperty("first", "first", reader)
        }
        if (size == null) {
            throw Util.missingProperty("size", "size", reader)
        }
        if (number == null) {
            throw Util.missingProperty("number", "number", reader)
        }
        if (numberOfElements == null) {
            throw Util.missingProperty("numberOfElements", "numberOfElements", reader)
        }
        if (blogItems == null) {
            throw Util.missingProperty("blogItems", "content", reader)
        }
        return PageFeedResponse(
                totalElements, totalPages, last, first, size, number, numberOfElements, sort, blogItems
        )
    }

    override fun toJson(writer: JsonWriter, value: PageFeedResponse?) {
        // Nulls are refused here, so callers that must write a nullable value wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalElements")
        intAdapter.toJson(writer, value.totalElements)
        writer.name("totalPages")
        intAdapter.toJson(writer, value.totalPages)
        writer.name("last")
        booleanAdapter.toJson(writer, value.last)
        writer.name("first")
        booleanAdapter.toJson(writer, value.first)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("numberOfElements")
        intAdapter.toJson(writer, value.numberOfElements)
        // The sort key is always emitted, and its value goes through the same nullable adapter
        // used for reading.
        writer.name("sort")
        nullableListOfSortEntityAdapter.toJson(writer, value.sort)
        // Written under "content" so the output reads back through fromJson.
        writer.name("content")
        listOfPageItemResponseAdapter.toJson(writer, value.blogItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageFeedResponse)"
}
