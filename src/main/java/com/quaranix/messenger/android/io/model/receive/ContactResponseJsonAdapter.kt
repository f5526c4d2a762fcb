/*
 * Converts a JSON object to a ContactResponse and back with Moshi, mapping twenty keys to
 * constructor arguments. fromJson accepts keys in any order. It matches each key to an index in
 * options, reads the value with one of the typed delegate adapters built when the adapter is
 * created, and clears one bit in mask for every key it sees. It then builds the object through a
 * cached reflective constructor that takes the mask, so keys that never appeared can fall back to
 * parameter defaults. toJson writes the same twenty keys in a fixed order and passes ImageUrls
 * values to whatever adapter the Moshi instance supplies for that type.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactResponse>() {

    /**
     * The position of each name here is the index selectName returns, and the branches and mask
     * bits in fromJson depend on it; inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "displayName", "displayNameInitials", "firstname", "lastname",
            "typeName", "email", "active", "status", "color", "properties", "imageUrls",
            "externalWorkspaceMember", "globalPermissions", "slug", "tenant", "termsAcceptance",
            "updatedId", "language", "isTemporaryPassword")

    /**
     * Delegate for id, displayName, displayNameInitials and language, the keys for which fromJson
     * throws on a JSON null instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "properties")

    private val nullableImageUrlsAdapter: JsonAdapter<ContactResponse.ImageUrls?> =
        moshi.adapter(ContactResponse.ImageUrls::class.java, emptySet(), "imageUrls")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "globalPermissions")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "_updatedId")

    @Volatile
    private var constructorRef: Constructor<ContactResponse>? = null

    override fun fromJson(reader: JsonReader): ContactResponse {
        var id: String? = null
        var displayName: String? = null
        var displayNameInitials: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var typeName: String? = null
        var email: String? = null
        var active: Boolean? = null
        var status: String? = null
        var color: String? = null
        var properties: Map<String, Any>? = null
        var imageUrls: ContactResponse.ImageUrls? = null

        var externalWorkspaceMember: Boolean? = null

        var globalPermissions: List<String>? = null
        var slug: String? = null
        var tenant: String? = null
        var termsAcceptance: String? = null
        var _updatedId: Long? = null
        var language: String? = null
        var temporaryPassword: Boolean? = null
        // All bits start set, and branch n clears bit n; for example, a payload with only id and
        // language clears bits 0 and 18, giving -262146. A bit left set tells the constructor to
        // use that parameter's declared default, where one exists.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the index of an exact, case-sensitive match in options or -1 otherwise, so
            // keys such as firstName or temporaryPassword are not recognised and are skipped.
            when (reader.selectName(options)) {

                // An explicit JSON null for a required key throws through Util.unexpectedNull; an
                // absent key does not throw here and only leaves its mask bit set.
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    displayName =stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayName", "displayName", reader)

                    mask = mask and 2.inv()
                }
                2 -> {
                    displayNameInitials = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayNameInitials", "displayNameInitials",
                        reader)

                    mask = mask and 4.inv()
                }
                3 -> {
                    // Nullable keys accept an explicit null, and the bit is still cleared, so the
                    // constructor receives null rather than a default.
                    firstname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    lastname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    typeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    properties = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    externalWorkspaceMember = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    // The same rule as id applies: an explicit null list fails, and an absent key
                    // does not.
                    globalPermissions = listOfStringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("globalPermissions", "globalPermissions",
                        reader)
                    mask = mask and 8192.inv()
                }

                14 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    tenant = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    termsAcceptance = nullableStringAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    // The JSON key updatedId fills the _updatedId parameter, and toJson writes it
                    // back under the same key.
                    _updatedId = nullableLongAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    language = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("language", "language", reader)
                    mask = mask and 262144.inv()
                }

                19 -> {
                    // The JSON key isTemporaryPassword fills the temporaryPassword parameter.
                    temporaryPassword = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 524288.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so it has to be skipped before
                    // its value; skipValue discards nested objects and arrays whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The types must match the declared constructor exactly, or getDeclaredConstructor throws:
        // twenty property types, then the Int mask and the DefaultConstructorMarker. Nullable
        // primitives use their boxed classes, and MutableMap and MutableList resolve to the same
        // java.util interfaces as Map and List.
        val localConstructor: Constructor<ContactResponse> = this.constructorRef ?: ContactResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            MutableMap::class.java, ContactResponse.ImageUrls::class.java,
            Boolean::class.javaObjectType, MutableList::class.java,
            String::class.java, String::class.java, String::class.java,
            Long::class.javaObjectType, String::class.java,
            Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
        }

        // The arguments follow the parameter order above, and the trailing null fills the marker
        // slot.
        return localConstructor.newInstance(id, displayName, displayNameInitials, firstname,
            lastname, typeName, email, active, status, color, properties, imageUrls,
            externalWorkspaceMember, globalPermissions, slug, tenant, termsAcceptance,
            _updatedId, language, temporaryPassword, mask, null)
    }

    /**
     * Writes every key, null-valued ones included, in options order; whether a null appears as
     * null or is dropped with its name depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ContactResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value.displayNameInitials)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("properties")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value.properties)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
        writer.name("externalWorkspaceMember")
        nullableBooleanAdapter.toJson(writer, value.externalWorkspaceMember)
        writer.name("globalPermissions")
        listOfStringAdapter.toJson(writer, value.globalPermissions)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("tenant")
        nullableStringAdapter.toJson(writer, value.tenant)
        writer.name("termsAcceptance")
        nullableStringAdapter.toJson(writer, value.termsAcceptance)
        writer.name("updatedId")
        nullableLongAdapter.toJson(writer, value._updatedId)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("isTemporaryPassword")
        nullableBooleanAdapter.toJson(writer, value.temporaryPassword)
        writer.endObject()
    }

    /**
     * This label is what the adapter shows when printed, for example inside Moshi error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactResponse)"
    }
}
