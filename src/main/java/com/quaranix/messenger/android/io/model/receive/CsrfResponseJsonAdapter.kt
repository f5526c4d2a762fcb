/*
 * Reads and writes CsrfResponse as a JSON object with three required string fields. fromJson
 * matches each name through options and reads it with one shared string adapter. It ignores
 * unknown keys but rejects both explicit nulls and missing keys. toJson writes the three fields
 * back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CsrfResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CsrfResponse>() {

    /**
     * selectName returns indices 0 to 2, which map to token, parameterName and headerName in the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "parameterName",
        "headerName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    override fun toString(): String = "GeneratedJsonAdapter(CsrfResponse)"

    override fun fromJson(reader: JsonReader): CsrfResponse {
        // Null here means the key has not been seen yet; there are no defaults, so every field
        // must appear in the JSON.
        var token: String? = null
        var parameterName: String? = null
        var headerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails immediately, and the error names the field and
                    // the reader's path.
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                1 -> {
                    parameterName = stringAdapter.fromJson(reader)
                    if (parameterName == null) {
                        throw Util.unexpectedNull("parameterName", "parameterName", reader)
                    }
                }
                2 -> {
                    headerName = stringAdapter.fromJson(reader)
                    if (headerName == null) {
                        throw Util.unexpectedNull("headerName", "headerName", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Any field still null after the loop was never present and raises missingProperty; for
        // example, a body with token and headerName but no parameterName fails here.
        return CsrfResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            parameterName = parameterName ?: throw Util.missingProperty("parameterName", "parameterName", reader),
            headerName = headerName ?: throw Util.missingProperty("headerName", "headerName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CsrfResponse?) {
        // A null value has to be handled by a nullSafe() wrapper before this adapter is called.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The fields are always written in this order, with all three present.
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("parameterName")
        stringAdapter.toJson(writer, value.parameterName)
        writer.name("headerName")
        stringAdapter.toJson(writer, value.headerName)
        writer.endObject()
    }
}
