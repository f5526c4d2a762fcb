/*
 * Reads and writes TeaserImage as a JSON object with two nullable string fields, fileId and
 * senderId. Since both may be null, fromJson never fails on a missing or null field: an absent one
 * simply stays null, and names other than these two are skipped.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A [JsonAdapter] for [TeaserImage].
 */
class TeaserImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeaserImage>() {
    private val options = JsonReader.Options.of("fileId", "senderId")
    /**
     * Shared by both fields, even though it was requested under the name fileId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileId")

    override fun toString(): String = "GeneratedJsonAdapter(TeaserImage)"

    override fun fromJson(reader: JsonReader): TeaserImage {
        reader.beginObject()
        var fileId: String? = null
        var senderId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = nullableStringAdapter.fromJson(reader)
                1 -> senderId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TeaserImage(
            fileId = fileId,
            senderId = senderId
        )
    }

    override fun toJson(writer: JsonWriter, value: TeaserImage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written on every call, in the order fileId then senderId.
        writer.beginObject()
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value.fileId)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.endObject()
    }
}
