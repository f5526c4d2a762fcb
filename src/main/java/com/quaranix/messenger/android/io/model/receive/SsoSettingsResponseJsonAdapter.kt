/*
 * Reads and writes SsoSettingsResponse as a JSON object holding one required list of strings.
 * fromJson() skips every key except supportedClientTypes and throws if that key is missing or
 * null; toJson() always writes the list under the same name.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class SsoSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SsoSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("supportedClientTypes")
    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter
     * whose elements are decoded as strings rather than as an untyped list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "supportedClientTypes")

    override fun fromJson(reader: JsonReader): SsoSettingsResponse {
        var supportedClientTypes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array passes as an empty list; only a JSON null is rejected here.
                0 -> supportedClientTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "supportedClientTypes",
                    "supportedClientTypes",
                    reader
                )
            }
        }
        reader.endObject()
        // If the key never appeared, the local is still null and parsing fails with a
        // missing-property error.
        return SsoSettingsResponse(supportedClientTypes = supportedClientTypes ?: throw Util.missingProperty(
            "supportedClientTypes",
            "supportedClientTypes",
            reader
        ))
    }

    override fun toJson(writer: JsonWriter, value: SsoSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supportedClientTypes")
        listOfStringAdapter.toJson(writer, value.supportedClientTypes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SsoSettingsResponse)"
    }
}
