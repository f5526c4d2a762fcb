/*
 * Converts Page objects to and from JSON through Moshi. Each property goes through an adapter for
 * its type, and these adapters are resolved once from the Moshi instance at construction. Reading
 * matches each name against a fixed options list and keeps the values in locals. It also clears
 * one bit of an int mask for each parameter it saw, then builds Page through the reflective
 * defaults constructor, which is looked up on first use and cached. Writing emits all 26
 * properties in the same order as the options list. An instance holds only its adapters, the
 * options list and that cached constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi argument is used only while the property initializers run; it is not kept as a field.
 */
class PageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Page>() {

    /**
     * Caches the Page defaults constructor after the first fromJson. Volatile makes a value stored
     * by one thread visible to others, and threads that race on the first call each do the lookup
     * and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<Page>? = null

    /**
     * The position of each name here is the index selectName returns, and so the case number in
     * fromJson and the bit cleared in the mask. Reordering or inserting names requires renumbering
     * those cases. Names not in this list yield -1.
     */
    private val options = JsonReader.Options.of(
        "id",
        "slug",
        "typeName",
        "created",
        "displayNameInitials",
        "displayName",
        "color",
        "modified",
        "publishDate",
        "name",
        "description",
        "usedLanguage",
        "defaultLanguage",
        "published",
        "categories",
        "imageUrls",
        "visibility",
        "autoSubscribeType",
        "userSubscriptionsCount",
        "pageIsPublic",
        "appNavigation",
        "topApps",
        "subscribed",
        "autoSubscribe",
        "adminIds",
        "permissions",
    )

    /**
     * One non-null String adapter serves id, typeName, displayNameInitials, displayName, color,
     * name and visibility.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by slug, description, usedLanguage, defaultLanguage and autoSubscribeType.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "slug",
    )

    /**
     * Uses the boxed Long class so a JSON null maps to Kotlin null; shared by created, modified,
     * publishDate and userSubscriptionsCount.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "created",
    )

    /**
     * Boxed Boolean adapter, used only for published, whose value may be null.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "published",
    )

    /**
     * Types.newParameterizedType supplies the element type that erasure removes from
     * List::class.java, so elements are parsed as Category objects. The other list adapters below
     * are built the same way.
     */
    private val nullableListOfCategoryAdapter = moshi.adapter<List<Category>?>(
        Types.newParameterizedType(List::class.java, Category::class.java),
        emptySet(),
        "categories",
    )

    private val nullableImageUrlsAdapter = moshi.adapter<ImageUrls?>(
        ImageUrls::class.java,
        emptySet(),
        "imageUrls",
    )

    /**
     * Primitive boolean adapter shared by pageIsPublic, subscribed and autoSubscribe.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "pageIsPublic",
    )

    private val nullableListOfAppNavigationAdapter = moshi.adapter<List<AppNavigation>?>(
        Types.newParameterizedType(List::class.java, AppNavigation::class.java),
        emptySet(),
        "appNavigation",
    )

    private val nullableListOfAppResponseAdapter = moshi.adapter<List<AppResponse>?>(
        Types.newParameterizedType(List::class.java, AppResponse::class.java),
        emptySet(),
        "topApps",
    )

    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "adminIds",
    )

    private val nullablePermissionsResponseAdapter =
        moshi.adapter<PermissionsResponse?>(
            PermissionsResponse::class.java,
            emptySet(),
            "permissions",
        )

    /**
     * Consumes exactly one JSON object. Locals stay null until their name is read, and mask0
     * records which names were read so that Page's own defaults apply to the rest. A repeated name
     * is decoded again, and its later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Page {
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
        var autoSubscribeType: String? = null
        var userSubscriptionsCount: Long? = null
        // Starts at false rather than null because this parameter is a primitive boolean in the
        // reflective constructor, which cannot receive null. When the name is absent, the set mask
        // bit makes Page use its default instead of this false.
        var pageIsPublic: Boolean? = false
        var appNavigation: List<AppNavigation>? = null
        var topApps: List<AppResponse>? = null
        var subscribed: Boolean? = false
        var autoSubscribe: Boolean? = false
        var adminIds: List<String>? = null
        var permissions: PermissionsResponse? = null
        // Each cleared bit marks a parameter that was read; set bits use the constructor's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails here, while an absent id is caught later, when the
                // constructor arguments are assembled. Unlike every other case, this one does not
                // touch mask0.
                0 -> id =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    // For nullable properties, an explicit JSON null clears the bit and passes
                    // null, overriding Page's default. An absent name keeps the bit set and the
                    // default.
                    slug = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    // A present typeName must be non-null or reading throws; if it is absent, bit
                    // 2 stays set and the constructor default is used. displayNameInitials,
                    // displayName, color, name and visibility follow the same rule.
                    typeName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeName", "typeName", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    displayNameInitials =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "displayNameInitials",
                                "displayNameInitials",
                                reader,
                            )
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    displayName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    color =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("color", "color", reader)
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
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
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
                    categories = nullableListOfCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    visibility =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    autoSubscribeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    userSubscriptionsCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    // A JSON null for pageIsPublic throws rather than falling back to the default,
                    // which applies only when the name is absent; subscribed and autoSubscribe
                    // behave alike.
                    pageIsPublic =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageIsPublic", "pageIsPublic", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    appNavigation = nullableListOfAppNavigationAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    topApps = nullableListOfAppResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    subscribed =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subscribed", "subscribed", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    autoSubscribe =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "autoSubscribe",
                                "autoSubscribe",
                                reader,
                            )
                    mask0 = mask0 and (1 shl 23).inv()
                }

                24 -> {
                    adminIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }

                25 -> {
                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the next hasNext and
                    // selectName start at the following member. A nested object or array in the
                    // value is skipped whole.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for any
        // enclosing adapter.
        reader.endObject()
        // The parameter types must match Page's primary constructor in order, followed by the Int
        // mask and the marker type; Kotlin generates this signature for a constructor with default
        // arguments. Primitive versus boxed classes matter, so the three non-null Booleans use
        // javaPrimitiveType. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException
        // on the first parse.
        val localConstructor: Constructor<Page> =
            this.constructorRef ?: Page::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                ImageUrls::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                PermissionsResponse::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments go in the same order as the looked-up signature, ending with mask0 and null
        // for the marker parameter. Example: {"id":"a","name":"n"} clears only bit 9, so mask0 is
        // -1 minus 512, that is -513, and every parameter with a default other than name is
        // treated as not supplied. Exceptions thrown inside Page's constructor surface wrapped in
        // InvocationTargetException.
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
            autoSubscribeType,
            userSubscriptionsCount,
            pageIsPublic,
            appNavigation,
            topApps,
            subscribed,
            autoSubscribe,
            adminIds,
            permissions,
            mask0,
            null,
        )
    }

    /**
     * Writes each property as a name followed by its value, in the options order. Whether a null
     * value is written or its name dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: Page?,
    ) {
        // Rejects null instead of writing JSON null, since this adapter's type is non-null Page.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        val nonNullValue = value
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, nonNullValue.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, nonNullValue.slug)
        writer.name("typeName")
        stringAdapter.toJson(writer, nonNullValue.typeName)
        writer.name("created")
        nullableLongAdapter.toJson(writer, nonNullValue.created)
        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, nonNullValue.displayNameInitials)
        writer.name("displayName")
        stringAdapter.toJson(writer, nonNullValue.displayName)
        writer.name("color")
        stringAdapter.toJson(writer, nonNullValue.color)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, nonNullValue.modified)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, nonNullValue.publishDate)
        writer.name("name")
        stringAdapter.toJson(writer, nonNullValue.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, nonNullValue.description)
        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, nonNullValue.usedLanguage)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, nonNullValue.defaultLanguage)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, nonNullValue.published)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, nonNullValue.categories)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, nonNullValue.imageUrls)
        writer.name("visibility")
        stringAdapter.toJson(writer, nonNullValue.visibility)
        writer.name("autoSubscribeType")
        nullableStringAdapter.toJson(writer, nonNullValue.autoSubscribeType)
        writer.name("userSubscriptionsCount")
        nullableLongAdapter.toJson(writer, nonNullValue.userSubscriptionsCount)
        writer.name("pageIsPublic")
        booleanAdapter.toJson(writer, nonNullValue.pageIsPublic)
        writer.name("appNavigation")
        nullableListOfAppNavigationAdapter.toJson(writer, nonNullValue.appNavigation)
        writer.name("topApps")
        nullableListOfAppResponseAdapter.toJson(writer, nonNullValue.topApps)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, nonNullValue.subscribed)
        writer.name("autoSubscribe")
        booleanAdapter.toJson(writer, nonNullValue.autoSubscribe)
        writer.name("adminIds")
        nullableListOfStringAdapter.toJson(writer, nonNullValue.adminIds)
        writer.name("permissions")
        nullablePermissionsResponseAdapter.toJson(writer, nonNullValue.permissions)
        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Page)"
}
