/*
 * Reads and writes LikeDetailsResponse as a JSON object with the string keys "id", "slug" and
 * "displayName". fromJson collects each key into a nullable local while scanning the object, then
 * builds the value after endObject. So a JSON null and a missing key fail differently: the first
 * throws unexpectedNull at once, the second throws missingProperty at the end. toJson writes the
 * three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class LikeDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeDetailsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "displayName")

    /**
     * One string adapter serves all three keys; "id" is only the field name passed when it is
     * created.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    public override fun fromJson(reader: JsonReader): LikeDetailsResponse {
        var id: String? = null
        var slug: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key repeated in the input overwrites the earlier value, so the last one wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                2 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeDetailsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                    reader)
        )
    }

    /**
     * Null is refused here; wrapping the adapter with nullSafe() handles null before this runs.
     */
    public override fun toJson(writer: JsonWriter, value: LikeDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LikeDetailsResponse").append(')')
    }
}
