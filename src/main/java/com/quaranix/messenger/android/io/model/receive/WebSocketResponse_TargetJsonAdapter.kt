/*
 * Converts a JSON object carrying two string fields, "id" and "typeName", to and from
 * WebSocketResponse.Target. fromJson reads every key in one pass and builds the Target only after
 * endObject, so both fields must have been seen by then. toJson writes both keys in a fixed order,
 * and both directions share one String adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketResponse_TargetJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.Target>() {
    /**
     * The order here sets the indices that selectName returns: 0 for "id" and 1 for "typeName".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "typeName")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): WebSocketResponse.Target {
        var id: String? = null
        var typeName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of being stored. If "id" appears twice, the
                // later value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
                        "typeName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null, and missingProperty then throws.
        // For example, {"id":"a"} fails on typeName.
        return WebSocketResponse.Target(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                typeName = typeName ?: throw Util.missingProperty("typeName", "typeName",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketResponse.Target?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.Target")
        append(')')
    }
}
