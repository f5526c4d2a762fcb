/*
 * Reads and writes notification counts, each of the three optional: a missing key and a JSON null
 * both leave that count null, and unknown keys are skipped. toJson writes the three names in fixed
 * order, but a null count is dropped together with its name unless the writer serializes nulls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnseenOrUnClickedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UnseenOrUnClickedResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userFollow", "userMention", "newComment")
    /**
     * Built for the boxed Integer type, so JSON null reads as null instead of failing; one adapter
     * serves all three counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userFollow")

    override fun fromJson(reader: JsonReader): UnseenOrUnClickedResponse {
        var userFollow: Int? = null
        var userMention: Int? = null
        var newComment: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userFollow = nullableIntAdapter.fromJson(reader)
                1 -> userMention = nullableIntAdapter.fromJson(reader)
                2 -> newComment = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three are passed explicitly, so the constructor defaults never apply; for example
        // {"userFollow":2,"x":1} gives (2, null, null).
        return UnseenOrUnClickedResponse(userFollow, userMention, newComment)
    }

    override fun toJson(writer: JsonWriter, value: UnseenOrUnClickedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userFollow")
        nullableIntAdapter.toJson(writer, value.userFollow)
        writer.name("userMention")
        nullableIntAdapter.toJson(writer, value.userMention)
        writer.name("newComment")
        nullableIntAdapter.toJson(writer, value.newComment)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnseenOrUnClickedResponse)"
}
