/*
 * Reads and writes SubscriptionInfoResponse, whose only field, token, is optional: unknown keys
 * are skipped, and a missing token leaves it null instead of failing.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

class SubscriptionInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): SubscriptionInfoResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check here, unlike the required fields in the other adapters,
                // so a JSON null token is passed through as null.
                0 -> token = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SubscriptionInfoResponse(token)
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The token key is written even when its value is null, so the output always has the same
        // shape.
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubscriptionInfoResponse)"
    }
}
