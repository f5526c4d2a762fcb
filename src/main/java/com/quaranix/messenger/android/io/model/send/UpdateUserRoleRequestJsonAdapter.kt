/*
 * Maps UpdateUserRoleRequest to a JSON object with a single role key, handing the value to
 * whatever adapter Moshi supplies for UserRole. fromJson rejects a null or absent role and ignores
 * other keys; toJson writes only role.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.UserRole
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUserRoleRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserRoleRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("role")

    /**
     * This adapter is obtained once per adapter instance, and its encoding of UserRole decides the
     * wire format of role.
     */
    private val userRoleAdapter: JsonAdapter<UserRole> =
        moshi.adapter(UserRole::class.java, emptySet(), "role")

    override fun fromJson(reader: JsonReader): UpdateUserRoleRequest {
        var role: UserRole? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null role raises unexpectedNull right away, while a missing key raises
                // missingProperty after endObject.
                0 -> role = userRoleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("role", "role", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned for hasNext on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UpdateUserRoleRequest(
            role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateUserRoleRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role")
        userRoleAdapter.toJson(writer, value.role)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateUserRoleRequest)"
}
