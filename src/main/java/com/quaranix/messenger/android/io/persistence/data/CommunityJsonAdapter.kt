/*
 * Converts a Community to and from a JSON object with Moshi. fromJson reads the object one key at
 * a time and looks each key up in options by index. It decodes each value with the adapter built
 * for that property's type, and clears a bit in an Int mask for every property it sees. It then
 * calls Community's default-argument constructor through reflection, passing the mask so that
 * properties not seen take their declared defaults. toJson writes all 25 properties back under the
 * same keys and in the same order. The constructor it looks up is cached for later calls.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Community>() {
    /**
     * selectName returns a position in this list, and fromJson's when branches match those
     * positions one by one, so inserting or reordering a key shifts every branch after it.
     * Position 23 is "_permissions", which is the JSON name of the permissions property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "typeName",
        "created", "displayNameInitials", "displayName", "color", "modified", "publishDate", "name",
        "description", "usedLanguage", "defaultLanguage", "published", "categories", "imageUrls",
        "visibility", "membershipStatus", "communityIsPublic", "appNavigation", "topApps",
        "subscribed", "memberCount", "_permissions", "localType")

    /**
     * Shared by every non-null String property: id, typeName, displayNameInitials, displayName,
     * color, name and visibility. A JSON null still comes back as null here, and fromJson turns
     * that into an unexpectedNull error instead of accepting it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by the String properties that may be null (slug, description, usedLanguage,
     * defaultLanguage); a JSON null is stored as null with no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "slug")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null decodes to null for created, modified
     * and publishDate rather than needing a number.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "created")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "published")

    /**
     * Types.newParameterizedType builds List<Category> at runtime, because a class literal alone
     * cannot carry the element type.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(), "categories")

    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> = moshi.adapter(ImageUrls::class.java,
        emptySet(), "imageUrls")

    private val membershipStatusAdapter: JsonAdapter<MembershipStatus> =
        moshi.adapter(MembershipStatus::class.java, emptySet(), "membershipStatus")

    /**
     * Boolean::class.java is the primitive boolean type; it serves the two non-null flags,
     * communityIsPublic and subscribed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "communityIsPublic")

    private val nullableListOfAppNavigationAdapter: JsonAdapter<List<AppNavigation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppNavigation::class.java),
            emptySet(), "appNavigation")

    private val nullableListOfAppResponseAdapter: JsonAdapter<List<AppResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppResponse::class.java),
            emptySet(), "topApps")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "memberCount")

    /**
     * Reads and writes the property named permissions, whose JSON key is "_permissions".
     */
    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
        moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

    private val communityLocalTypeAdapter: JsonAdapter<CommunityLocalType> =
        moshi.adapter(CommunityLocalType::class.java, emptySet(), "localType")

    @Volatile
    private var constructorRef: Constructor<Community>? = null

    @Suppress("UNCHECKED_CAST", "CognitiveComplexMethod", "MagicNumber")
    override fun fromJson(reader: JsonReader): Community {
        // Placeholders for the primitive parameters. If a key is absent, its mask bit stays set
        // and the constructor replaces this value with the property's declared default, so these
        // false and 0 values never reach the object by themselves.
        var communityIsPublic = false
        var subscribed = false
        var memberCount = 0
        reader.beginObject()
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default.
        var mask0 = -1
        // An absent key leaves its local null. That only matters for id, because the mask sends
        // every other absent property to its default.
        var id: String? = null
        var slug: String? = null
        var typeName: String? = null
        var created: Long? = null
        var displayNameInitials: String? = null
        var displayName: String? = null
        var color: String? = null
        var modified: Long? = null
        var publishDate: Long? = null
        var name: String? = null
        var description: String? = null
        var usedLanguage: String? = null
        var defaultLanguage: String? = null
        var published: Boolean? = null
        var categories: List<Category>? = null
        var imageUrls: ImageUrls? = null
        var visibility: String? = null
        var membershipStatus: MembershipStatus? = null
        var appNavigation: List<AppNavigation>? = null
        var topApps: List<AppResponse>? = null
        var permissions: PermissionsResponse? = null
        var localType: CommunityLocalType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no mask bit because it has no default. It must arrive non-null, and a
                // missing id is caught when the constructor arguments are built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> {
                    slug = nullableStringAdapter.fromJson(reader)
                    // Bit n of mask0 belongs to the property at options position n. Reading slug
                    // clears bit 1; a document that holds only id, slug and name leaves mask0 = -1
                    // & ~2 & ~512 = -515.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // A non-null property that arrives as JSON null fails here with a
                    // JsonDataException that names the key and the reader path; the constructor
                    // default is not used in that case.
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "typeName", "typeName", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    displayNameInitials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayNameInitials", "displayNameInitials", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayName", "displayName", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "color", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    modified = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    publishDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    usedLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    // published uses the boxed Boolean adapter, so JSON null is stored as null
                    // here, unlike the two primitive flags read further on.
                    published = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    categories = nullableListOfCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibility", "visibility", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    membershipStatus = membershipStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("membershipStatus", "membershipStatus", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    // The Elvis check covers a null result from the adapter; whatever is read
                    // overwrites the false placeholder, and clearing bit 18 keeps it.
                    communityIsPublic = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityIsPublic", "communityIsPublic", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    appNavigation = nullableListOfAppNavigationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    topApps = nullableListOfAppResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subscribed", "subscribed", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    // memberCount must be a JSON number that fits an Int; with bit 22 cleared, the
                    // constructor keeps this value instead of its default.
                    memberCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberCount", "memberCount", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    localType = communityLocalTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localType", "localType", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                -1 -> {
                    // An unknown key is consumed as both name and value, so the reader stays
                    // positioned at the next key; such keys are not stored anywhere.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list must match Community's constructor exactly: the 25 property types in
        // declaration order, with primitive boolean and int for the non-null primitive properties,
        // then the Int mask and Kotlin's DefaultConstructorMarker. If Community's property order
        // or types change without this list changing, getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<Community> = this.constructorRef
            ?: Community::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, List::class.java, ImageUrls::class.java,
                String::class.java, MembershipStatus::class.java, Boolean::class.javaPrimitiveType,
                List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, PermissionsResponse::class.java,
                CommunityLocalType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The final null fills the marker slot. mask0 tells the constructor which of the preceding
        // arguments to discard in favour of defaults. id is checked at this point, so a missing id
        // throws with the reader's path.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            slug,
            typeName,
            created,
            displayNameInitials,
            displayName,
            color,
            modified,
            publishDate,
            name,
            description,
            usedLanguage,
            defaultLanguage,
            published,
            categories,
            imageUrls,
            visibility,
            membershipStatus,
            communityIsPublic,
            appNavigation,
            topApps,
            subscribed,
            memberCount,
            permissions,
            localType,
            mask0,
            null
        )
    }

    @Suppress("CognitiveComplexMethod")
    override fun toJson(writer: JsonWriter, value: Community?) {
        // Callers that may pass null must wrap this adapter with nullSafe(); this method rejects
        // null outright.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as options, using the same key names, so
        // fromJson can read this output back.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        // Null values go through writer.nullValue(). With Moshi's serializeNulls off, which is the
        // default, the key is then dropped, so reading the output back gives that property its
        // constructor default rather than null.
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value.displayNameInitials)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value.publishDate)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, value.usedLanguage)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.published)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)
        writer.name("membershipStatus")
        membershipStatusAdapter.toJson(writer, value.membershipStatus)
        writer.name("communityIsPublic")
        booleanAdapter.toJson(writer, value.communityIsPublic)
        writer.name("appNavigation")
        nullableListOfAppNavigationAdapter.toJson(writer, value.appNavigation)
        writer.name("topApps")
        nullableListOfAppResponseAdapter.toJson(writer, value.topApps)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value.subscribed)
        writer.name("memberCount")
        intAdapter.toJson(writer, value.memberCount)
        // The JSON key differs from the property name, and it must stay equal to options entry 23,
        // or permissions would not survive a write and read.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.name("localType")
        communityLocalTypeAdapter.toJson(writer, value.localType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Community)"
}
