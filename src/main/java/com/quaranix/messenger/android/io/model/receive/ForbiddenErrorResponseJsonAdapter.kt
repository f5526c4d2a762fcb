/*
 * Converts ForbiddenErrorResponse to and from JSON. Reading collects errorCode and
 * blockingTimeLeft from an object in any key order and skips unknown keys. It builds the response
 * only if errorCode was seen and is not null. Writing sends both keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class ForbiddenErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ForbiddenErrorResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "blockingTimeLeft")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorCode")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "blockingTimeLeft")

    override fun fromJson(reader: JsonReader): ForbiddenErrorResponse {
        reader.beginObject()
        var errorCode: String? = null
        var blockingTimeLeft: Long? = null
        while (reader.hasNext()) {
            // -1 means the name is not in options and was not consumed, so both the name and its
            // value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    // errorCode is non-null in the model, so an explicit JSON null fails here with
                    // the field named in the error.
                    if (errorCode == null) {
                        throw Util.unexpectedNull("errorCode", "errorCode", reader)
                    }
                }
                1 -> blockingTimeLeft = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Catches an object that has no errorCode key at all, while a missing blockingTimeLeft
        // simply stays null.
        if (errorCode == null) {
            throw Util.missingProperty("errorCode", "errorCode", reader)
        }
        return ForbiddenErrorResponse(
                errorCode = errorCode,
                blockingTimeLeft = blockingTimeLeft
        )
    }

    override fun toJson(writer: JsonWriter, value: ForbiddenErrorResponse?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value!!.errorCode)
        writer.name("blockingTimeLeft")
        // blockingTimeLeft goes through the nullable Long adapter, so a null value is handed to
        // the writer, which decides whether it appears in the output.
        nullableLongAdapter.toJson(writer, value.blockingTimeLeft)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ForbiddenErrorResponse)"
    }
}
