/*
 * Converts between a JSON object with an optional user key and CommunityMembersResponse, passing
 * the user value to Moshi's ContactResponse adapter in both directions.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommunityMembersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunityMembersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "user"
    )

    private val nullableContactResponseAdapter: JsonAdapter<ContactResponse?> = moshi.adapter(
        ContactResponse::class.java,
        emptySet(), "user"
    )

    override fun fromJson(reader: JsonReader): CommunityMembersResponse {
        reader.beginObject()
        var user: ContactResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask is needed: an absent key and an explicit null both leave user null,
                // which is also the class default, and a repeated key keeps its last value.
                0 -> user = nullableContactResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommunityMembersResponse(
            user = user,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CommunityMembersResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes a single-key object; the check above rejects a null root, while a null user is
        // passed on to the nullable adapter.
        writer.beginObject()
        writer.name("user")
        nullableContactResponseAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(CommunityMembersResponse)")
    }
}
