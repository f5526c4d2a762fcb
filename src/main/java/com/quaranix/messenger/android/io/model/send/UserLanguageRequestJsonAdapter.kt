/*
 * Reads and writes UserLanguageRequest as a JSON object holding a single language string. fromJson
 * requires the key with a non-null value and discards any other keys; toJson emits just that key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserLanguageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UserLanguageRequest>() {

    /**
     * The lone option yields 0 for language and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("language")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "language")

    override fun fromJson(reader: JsonReader): UserLanguageRequest {
        var language: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Rejecting null here keeps language non-null; an input such as {"language":null}
                // fails before the object closes.
                0 -> language = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("language", "language", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This is reached only after endObject, so an object without language fails here rather
        // than mid-read.
        return UserLanguageRequest(
            language = language ?: throw Util.missingProperty("language", "language", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserLanguageRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserLanguageRequest)"
}
