/*
 * Converts between JSON objects and ChannelResponse.NestedUser values, reading the member's
 * contact from the "user" key and five scalar fields from keys of their own names. fromJson
 * collects values in any key order, tracks in a bit mask which defaultable properties appeared,
 * and insists that "user" was present. It then builds the object through a cached reflected
 * constructor that applies Kotlin defaults for the rest. toJson writes all six properties back
 * under the same keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelResponse_NestedUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelResponse.NestedUser>() {
    /**
     * Positions here drive fromJson's branches; "user" at index 0 maps to the contactResponse
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "role", "active",
            "deleted", "muted", "unreadCount")

    private val contactResponseAdapter: JsonAdapter<ContactResponse> =
            moshi.adapter<ContactResponse>(ContactResponse::class.java, emptySet(), "contactResponse")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "role")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "active")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "unreadCount")

    /**
     * Filled on the first fromJson and reused after that; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelResponse.NestedUser>? = null

    override fun fromJson(reader: JsonReader): ChannelResponse.NestedUser? {
        var contactResponse: ContactResponse? = null
        var role: String? = null
        // false and 0L are placeholders for primitive parameters, because reflection cannot unbox
        // null into them. They are overwritten when the key is read and ignored when the default
        // bit stays set.
        var active: Boolean? = false
        var deleted: Boolean? = false
        var muted: Boolean? = false
        var unreadCount: Long? = 0L
        // Bit i marks parameter i as defaulted. Only bits 1 to 5 are ever cleared, because
        // contactResponse is enforced by the presence check after the loop instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike the other branches, this one clears no mask bit. A JSON null for user
                    // fails here at once, and an absent user is caught after the loop.
                    contactResponse = contactResponseAdapter.fromJson(reader)
                    if (contactResponse == null) {
                        throw Util.unexpectedNull("contactResponse", "user", reader)
                    }
                }
                1 -> {
                    role = stringAdapter.fromJson(reader)
                    if (role == null) {
                        throw Util.unexpectedNull("role", "role", reader)
                    }
                    // For example, an object with only user and muted leaves mask0 at 0xffffffef,
                    // so role, active, deleted and unreadCount take the class defaults.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    active = booleanAdapter.fromJson(reader)
                    if (active == null) {
                        throw Util.unexpectedNull("active", "active", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deleted = booleanAdapter.fromJson(reader)
                    if (deleted == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    muted = booleanAdapter.fromJson(reader)
                    if (muted == null) {
                        throw Util.unexpectedNull("muted", "muted", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    unreadCount = longAdapter.fromJson(reader)
                    if (unreadCount == null) {
                        throw Util.unexpectedNull("unreadCount", "unreadCount", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // The signature lists NestedUser's parameter types in order, followed by the Int mask and
        // the marker that Kotlin's default-argument constructor takes.
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef = this.constructorRef
                ?: ChannelResponse.NestedUser::class.java.getDeclaredConstructor(
                        ContactResponse::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // A missing "user" key throws here, naming both the property and its JSON key. This check
        // runs after the lookup, so the constructor is cached even when the input is rejected.
        if (contactResponse == null) {
            throw Util.missingProperty("contactResponse", "user", reader)
        }
        // Arguments follow the order of the signature, and mask0 tells the constructor which of
        // them to replace with defaults.
        return localConstructorRef.newInstance(
            contactResponse,
            role,
            active,
            deleted,
            muted,
            unreadCount,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Uses the same keys that fromJson reads, so contactResponse goes out as "user" and reads back
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value: ChannelResponse.NestedUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        contactResponseAdapter.toJson(writer, value.contactResponse)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("muted")
        booleanAdapter.toJson(writer, value.muted)
        writer.name("unreadCount")
        longAdapter.toJson(writer, value.unreadCount)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder; the text is the same for any value.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ChannelResponse.NestedUser").append(')')
    }
}
