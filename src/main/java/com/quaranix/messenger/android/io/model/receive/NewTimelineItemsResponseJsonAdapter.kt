/*
 * Converts NewTimelineItemsResponse<T> to and from a JSON object whose only recognised key is
 * "page". The encoding of the page value itself is delegated to an adapter that Moshi resolves
 * from the single type argument passed in. fromJson walks the object's keys and skips any it does
 * not know. It throws if "page" is JSON null or absent. toJson always writes the "page" key and
 * then hands the value to the same delegate adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

class NewTimelineItemsResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<NewTimelineItemsResponse<T>>() {
    init {
        // One Type is expected per generic parameter, so a two-element array fails here before any
        // adapter lookup is made.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("page")

    /**
     * Resolved from types[0] with no qualifier annotations, so each T gets the adapter Moshi has
     * registered for that type.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> =
            moshi.adapter(types[0], emptySet(), "page")

    override fun fromJson(reader: JsonReader): NewTimelineItemsResponse<T> {
        reader.beginObject()
        var page: T? = null
        while (reader.hasNext()) {
            // selectName returns 0 when the name is "page" and -1 for any other name.
            when (reader.selectName(options)) {
                // A JSON null is rejected at once, and a repeated "page" key overwrites the value
                // read earlier.
                0 -> page = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                        "page", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // page can only still be null here if the key never appeared, since a null value already
        // threw.
        return if (page != null) {
            NewTimelineItemsResponse(page)
        } else {
            throw Util.missingProperty("page", "page", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: NewTimelineItemsResponse<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        tNullableAnyAdapter.toJson(writer, value.page)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewTimelineItemsResponse)"
}
