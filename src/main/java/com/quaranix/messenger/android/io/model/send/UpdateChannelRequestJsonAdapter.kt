/*
 * Reads and writes UpdateChannelRequest as a JSON object with the keys name and memberIds. Each
 * value goes through a Moshi adapter that is built once in the constructor. fromJson fills
 * nullable locals while it walks the object, then builds the request only after it has seen both
 * keys. toJson writes both keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateChannelRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateChannelRequest>() {

    /**
     * The order of these keys sets what selectName returns: name gives 0, memberIds gives 1, and
     * any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "memberIds")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "memberIds"
        )

    override fun fromJson(reader: JsonReader): UpdateChannelRequest {
        var name: String? = null
        var memberIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails right here, which is distinct from an absent key; an
                // absent key fails only after the object closes.
                0 -> name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                1 -> memberIds = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("memberIds", "memberIds", reader)
                -1 -> {
                    // Unknown keys are dropped: the name and its whole value, nested or not, are
                    // consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If a key appears twice, the later value wins because the locals are simply overwritten.
        return UpdateChannelRequest(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            memberIds = memberIds ?: throw Util.missingProperty("memberIds", "memberIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateChannelRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("memberIds")
        listOfStringAdapter.toJson(writer, value.memberIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateChannelRequest)"
}
