/*
 * Reads and writes Provider as a JSON object with a single required string key, loginUrl. fromJson
 * refuses to build a Provider without it, skips unknown keys, and lets a repeated loginUrl
 * overwrite the earlier one.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProviderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Provider>() {

    override fun toString(): String = "GeneratedJsonAdapter(Provider)"

    private val options = JsonReader.Options.of("loginUrl")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "loginUrl")

    /**
     * There are two ways to fail: "loginUrl": null throws straight away through unexpectedNull,
     * while a missing key throws missingProperty only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): Provider? {
        reader.beginObject()
        var loginUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    loginUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("loginUrl", "loginUrl", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Provider(
            loginUrl = loginUrl ?: throw Util.missingProperty("loginUrl", "loginUrl", reader)
        )
    }

    /**
     * Writes exactly {"loginUrl": value}, and a null Provider throws NullPointerException unless
     * the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Provider?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginUrl")
        stringAdapter.toJson(writer, value.loginUrl)
        writer.endObject()
    }
}
