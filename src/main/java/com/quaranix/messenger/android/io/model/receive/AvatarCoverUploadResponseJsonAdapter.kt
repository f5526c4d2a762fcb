/*
 * Converts AvatarCoverUploadResponse to and from a JSON object with two optional string fields,
 * avatar and cover. fromJson walks the object's keys, matching each against the options table by
 * index, and leaves a field null when its key is absent or holds JSON null. toJson always writes
 * both keys, emitting JSON null for a missing value instead of dropping the key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter class for [AvatarCoverUploadResponse]
 */
class AvatarCoverUploadResponseJsonAdapter (moshi: Moshi): JsonAdapter<AvatarCoverUploadResponse>() {

    // the field keys to process
    private val options: JsonReader.Options = JsonReader.Options.of( "avatar", "cover")

    // the adapter to help with parsing the Strings
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatar")

    override fun fromJson(reader: JsonReader): AvatarCoverUploadResponse {

        // read the data
        var avatar: String? = null
        var cover: String? = null

        reader.beginObject()
        while (reader.hasNext()) {

            // selectName returns the key's position in options (0 for avatar, 1 for cover) or -1
            // for any other key; if a key repeats, the last value read wins.
            when (reader.selectName(options)) {
                // skip unknown field
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // read data fields
                0 -> avatar = nullableStringAdapter.fromJson(reader)
                1 -> cover = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // return the data
        return AvatarCoverUploadResponse(
            avatar = avatar,
            cover = cover
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvatarCoverUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // write the data
        writer.beginObject()
        writer.name("avatar")
        // A null avatar is written as an explicit JSON null, so the output always has both keys.
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AvatarCoverUploadResponse" + ")"
    }
}
