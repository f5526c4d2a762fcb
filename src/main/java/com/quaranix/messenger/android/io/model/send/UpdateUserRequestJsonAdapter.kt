/*
 * Converts UpdateUserRequest to and from a JSON object keyed firstname, lastname, email and
 * properties. The three string fields have Kotlin defaults, so fromJson records in a bit mask
 * which of them appeared. It then builds the object through the reflective defaulting constructor,
 * which it looks up once and caches. The properties field has no default, so it must be present
 * and non-null. toJson writes the four keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("firstname", "lastname", "email", "properties")

    /**
     * A single nullable String adapter serves all three name and email fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    private val mapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "properties"
        )

    /**
     * Cache for the defaulting constructor. Concurrent first calls may each perform the lookup,
     * and whichever one stores its result is harmless, since they all find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateUserRequest>? = null

    override fun fromJson(reader: JsonReader): UpdateUserRequest {
        // A cleared bit marks a field read from JSON, so the defaulting constructor keeps its value
        var mask0: Int = 0xffffffff.toInt()
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var properties: Map<String, String?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // stays null instead of becoming the empty default.
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> properties = mapOfStringNullableStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("properties", "properties", reader)
            }
        }
        reader.endObject()
        // The signature is the three Strings, the Map, the int mask and the marker type, matching
        // Kotlin's defaulting constructor.
        val localConstructor: Constructor<UpdateUserRequest> = this.constructorRef ?: UpdateUserRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Map::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: JSON with only email and properties leaves the mask at 0xfffffffb. Bits 0 and 1
        // stay set, so firstName and lastName receive their empty-string defaults.
        return localConstructor.newInstance(firstName, lastName, email, properties ?:
            throw Util.missingProperty("properties", "properties", reader), mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UpdateUserRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("properties")
        mapOfStringNullableStringAdapter.toJson(writer, value.properties)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateUserRequest)"
}
