/*
 * Converts JwtResponse to and from a JSON object holding a single token name, using Moshi.
 * fromJson skips any other names and does not throw when token is absent or null. It passes
 * whatever it found, possibly null, to the JwtResponse constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JwtResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JwtResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "token"
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "token"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(JwtResponse)"
    }

    /**
     * For example, {"token":"abc","exp":5} gives token abc and skips exp through the -1 branch,
     * while {} gives a null token.
     */
    override fun fromJson(reader: JsonReader): JwtResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JwtResponse(
            token = token
        )
    }

    /**
     * Throws for a null object rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: JwtResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
