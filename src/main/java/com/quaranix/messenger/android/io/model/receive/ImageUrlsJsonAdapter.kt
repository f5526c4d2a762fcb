/*
 * Maps ImageUrls to and from a JSON object with optional cover and avatar strings. fromJson
 * accepts absent, null and unknown members and never throws for missing data. toJson writes both
 * names even when their values are null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageUrlsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageUrls>() {
    public override fun fromJson(reader: JsonReader): ImageUrls {
        var cover: String? = null
        var avatar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Absent and JSON-null members both give null, so {} and {"cover":null} produce a
                // value equal to ImageUrls.EMPTY.
                0 -> cover = nullableStringAdapter.fromJson(reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImageUrls(
            cover = cover,
            avatar = avatar
        )
    }

    public override fun toJson(writer: JsonWriter, value: ImageUrls?) {
        // Only the value itself must be non-null. Writing a top-level null needs this adapter
        // wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ImageUrls").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("cover", "avatar")

    /**
     * One String adapter serves both members.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cover")
}
