/*
 * Converts between JSON objects and CommunityItemResponse instances through Moshi, with one child
 * adapter for each distinct property type. Reading matches each key against a fixed name table,
 * hands its value to the matching child adapter and records in an int bit mask which keys
 * appeared. It then builds the object through the class's synthetic defaults constructor, which is
 * found by reflection once and cached. Writing emits every property under the same key names and
 * in the same order as the name table, with the local type left out. The name table, the when
 * branches, the constructor parameter list and the newInstance arguments all share one property
 * order and must be edited together.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once from the given Moshi instance when the adapter is built, so one
 * instance serves any number of reads and writes.
 */
class CommunityItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunityItemResponse>() {
    @Volatile
    private var constructorRef: Constructor<CommunityItemResponse>? = null

    /**
     * Position in this table is the index that selectName returns, so index 0 is id and index 23
     * is the _permissions key, which feeds the permissions property; reordering entries without
     * renumbering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "slug", "typeName", "created", "displayNameInitials", "displayName", "color",
        "modified", "publishDate", "name", "description", "usedLanguage", "defaultLanguage",
        "published", "categories", "imageUrls", "visibility", "appNavigation", "topApps",
        "userSubscriptionsCount", "public", "memberCount", "membershipStatus", "_permissions"
    )

    /**
     * One String adapter serves every non-null string field; a JSON null it yields is turned into
     * an error by the checks in fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Shared by the string fields that may be null: slug, name, description, usedLanguage and
     * defaultLanguage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "slug"
    )

    /**
     * The boxed Long type lets created, modified, publishDate and userSubscriptionsCount hold
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "created"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "published"
    )

    /**
     * Typed as non-null, so a JSON null for categories fails in fromJson instead of producing a
     * null list.
     */
    private val listOfCategoryAdapter: JsonAdapter<List<Category>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Category::class.java
        ),
        emptySet(), "categories"
    )

    private val imageUrlsAdapter: JsonAdapter<ImageUrls> = moshi.adapter(
        ImageUrls::class.java,
        emptySet(), "imageUrls"
    )

    private val nullableListOfAppNavigationAdapter: JsonAdapter<List<AppNavigation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AppNavigation::class.java
            ),
            emptySet(), "appNavigation"
        )

    private val nullableListOfAppResponseAdapter: JsonAdapter<List<AppResponse>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            AppResponse::class.java
        ),
        emptySet(), "topApps"
    )

    /**
     * Unlike nullableBooleanAdapter, this one backs the primitive public field, whose null case is
     * rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "public"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "memberCount"
    )

    private val membershipStatusAdapter: JsonAdapter<MembershipStatus> = moshi.adapter(
        MembershipStatus::class.java,
        emptySet(), "membershipStatus"
    )

    /**
     * Reads and writes the value found under the _permissions key, although it is stored in the
     * permissions property.
     */
    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
        moshi.adapter(
            PermissionsResponse::class.java,
            emptySet(), "permissions"
        )


    /**
     * Accepts keys in any order; a key repeated in the input keeps its last value, because each
     * branch overwrites its local and clearing a bit that is already cleared changes nothing.
     */
    override fun fromJson(reader: JsonReader): CommunityItemResponse {
        reader.beginObject()
        // Each read property clears its bit; properties whose bit stays set take their defaults
        var mask0 = -1
        // Locals start null so that an absent key sets nothing; whether such a field then gets a
        // default or null is decided by the constructor from mask0.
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
        var appNavigation: List<AppNavigation>? = null
        var topApps: List<AppResponse>? = null
        var userSubscriptionsCount: Long? = null
        // Primitive locals need a placeholder; when their key is absent this false or 0 is still
        // passed, but the set bit tells the constructor to ignore it.
        var public: Boolean = false
        var memberCount: Int = 0
        var membershipStatus: MembershipStatus? = null
        var permissions: PermissionsResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null field throws, and the message names the
                    // property, the JSON key and the reader path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                    // Worked example: reading only id and memberCount gives -1 and not 1, then and
                    // not (1 shl 21), which is 0xFFDFFFFE, so bits 0 and 21 are cleared and every
                    // other bit stays set.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // An explicit null still clears bit 1, so the object gets null for slug
                    // instead of the class default; only an absent key keeps the default.
                    slug = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "typeName", "typeName",
                        reader
                    )
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    displayNameInitials = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "displayNameInitials", "displayNameInitials",
                            reader
                        )
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayName", "displayName",
                        reader
                    )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "color", "color",
                        reader
                    )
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
                    name = nullableStringAdapter.fromJson(reader)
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
                    published = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    categories = listOfCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categories", "categories",
                        reader
                    )
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    imageUrls = imageUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrls", "imageUrls",
                        reader
                    )
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibility", "visibility",
                        reader
                    )
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    // appNavigation and topApps accept a JSON null, unlike categories, whose null
                    // is rejected.
                    appNavigation = nullableListOfAppNavigationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    topApps = nullableListOfAppResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    userSubscriptionsCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    // public and memberCount are primitive, so an explicit null cannot be stored
                    // and is rejected here; an absent key still falls back to the default through
                    // the mask.
                    public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "public",
                        "public",
                        reader
                    )
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    memberCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberCount", "memberCount",
                        reader
                    )
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    membershipStatus = membershipStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "membershipStatus", "membershipStatus",
                        reader
                    )
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                -1 -> {
                    // Keys missing from the table are dropped together with their whole value,
                    // nested objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for a caller that
        // is reading an enclosing array or object.
        reader.endObject()

        // The parameter list is the 24 properties in table order, then the CommunityLocalType
        // field, the int mask and the marker type, and it must match the synthetic constructor
        // exactly or the lookup throws NoSuchMethodException. Nullable Boolean and Long use object
        // types, public and memberCount use primitive types, and List parameters are erased to
        // List.
        val localConstructor: Constructor<CommunityItemResponse> = this.constructorRef
            ?: CommunityItemResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, List::class.java, ImageUrls::class.java,
                String::class.java, List::class.java, List::class.java, Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, MembershipStatus::class.java,
                PermissionsResponse::class.java, CommunityLocalType::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Argument order mirrors the constructor lookup above: mask0 fills the int slot, and the
        // final null fills the marker slot.
        return localConstructor.newInstance(
            id,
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
            appNavigation,
            topApps,
            userSubscriptionsCount,
            public,
            memberCount,
            membershipStatus,
            permissions,
            // the local type is never read and keeps its default
            null,
            mask0,
            null
        )
    }


    /**
     * Writes all 24 properties in table order, always under the JSON key names from options, so
     * output read back by fromJson lands in the same fields; the local type is not written and so
     * is lost on a round trip.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CommunityItemResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("slug")
        nullableStringAdapter.toJson(writer, value_.slug)

        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)

        writer.name("created")
        nullableLongAdapter.toJson(writer, value_.created)

        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value_.displayNameInitials)

        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)

        writer.name("color")
        stringAdapter.toJson(writer, value_.color)

        writer.name("modified")
        nullableLongAdapter.toJson(writer, value_.modified)

        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value_.publishDate)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, value_.usedLanguage)

        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value_.defaultLanguage)

        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value_.published)

        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value_.categories)

        writer.name("imageUrls")
        imageUrlsAdapter.toJson(writer, value_.imageUrls)

        writer.name("visibility")
        stringAdapter.toJson(writer, value_.visibility)

        writer.name("appNavigation")
        nullableListOfAppNavigationAdapter.toJson(writer, value_.appNavigation)

        writer.name("topApps")
        nullableListOfAppResponseAdapter.toJson(writer, value_.topApps)

        writer.name("userSubscriptionsCount")
        nullableLongAdapter.toJson(writer, value_.userSubscriptionsCount)

        writer.name("public")
        booleanAdapter.toJson(writer, value_.public)

        writer.name("memberCount")
        intAdapter.toJson(writer, value_.memberCount)

        writer.name("membershipStatus")
        membershipStatusAdapter.toJson(writer, value_.membershipStatus)

        // The key keeps its leading underscore so that it matches the name fromJson expects at
        // index 23.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)

        writer.endObject()
    }

    /**
     * The 44 is only the builder's starting capacity; every instance returns the same label.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(CommunityItemResponse)")
    }
}
