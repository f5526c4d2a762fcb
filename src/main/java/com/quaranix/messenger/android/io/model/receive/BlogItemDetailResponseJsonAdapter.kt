/*
 * Converts between JSON objects and BlogItemDetailResponse using Moshi. Reading stores each known
 * key in a local variable, then builds the object through its reflective default-argument
 * constructor. Keys are matched by position in a fixed options list, and each position uses one
 * delegate adapter held in a field. Required keys abort the read with an error when they are null
 * or absent, while optional keys record their presence in a bit mask so that absent ones fall back
 * to the class defaults. Writing emits every property under its JSON key in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the delegate adapters once, while the adapter is
 * built; no reference to it is kept.
 */
class BlogItemDetailResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlogItemDetailResponse>() {
    /**
     * The index of each name is the value selectName returns and the case number in fromJson, so
     * reordering or inserting names shifts every case. Several JSON names differ from the property
     * names, such as parentPublic for isPublic, published for isPublished and _permissions for
     * permissionsResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentPublic", "published", "subscriptionInfo", "_permissions", "appId",
        "senderId", "created", "modified", "title", "typeName", "teaserText", "teaserImage", "teaserImageWide", "publishDate", "showTeaserWithText",
        "author", "originalAuthor", "publishAsAuthor", "defaultLanguage", "translations", "likeCountResponse", "commentCount")

    /**
     * Shared by id, appId, senderId and title for both reading and writing; the last argument only
     * names the property in Moshi's lookup errors and does not limit which keys the adapter
     * serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Primitive-typed adapter used only for isPublic; the boxed adapter below allows null and is
     * shared by published, showTeaserWithText and publishAsAuthor.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPublic")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java, emptySet(), "isPublished")

    private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
        moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
        moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissionsResponse")

    /**
     * Primitive adapter for created and modified, which must not be null; publishDate uses the
     * boxed nullableLongAdapter instead.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "created")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "typeName")

    /**
     * Shared by teaserImage and teaserImageWide.
     */
    private val nullableFileResponseAdapter: JsonAdapter<FileResponse?> = moshi.adapter(FileResponse::class.java, emptySet(), "teaserImage")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "publishDate")

    private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableNewsOriginalAuthorAdapter: JsonAdapter<NewsOriginalAuthor?> =
        moshi.adapter(NewsOriginalAuthor::class.java, emptySet(), "originalAuthor")

    /**
     * Built from a parameterized type so that translations is read as a map with string keys and
     * values of any JSON kind.
     */
    private val nullableMapOfStringObjectAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), emptySet(), "translations")

    private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> = moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "commentCount")

    /**
     * Caches the default-argument constructor after the first read. Volatile makes a stored
     * reference visible to other threads; if two threads race, both perform the same lookup and
     * store an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<BlogItemDetailResponse>? = null

    /**
     * Reads one JSON object. Keys may come in any order, a repeated key keeps its last value, and
     * unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): BlogItemDetailResponse {
        // Starts with every bit set. Each optional key that is read clears its own bit, and the
        // constructor applies a parameter's default only where the bit is still set. For example,
        // reading "published" ANDs the mask with 4294967291, which as an Int is -5, so only bit 2,
        // the position of isPublished, is cleared.
        var mask0 = -1
        var id: String? = null
        var isPublic: Boolean? = null
        var isPublished: Boolean? = null
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var permissionsResponse: PermissionsResponse? = null
        var appId: String? = null
        var senderId: String? = null
        var created: Long? = null
        var modified: Long? = null
        var title: String? = null
        var typeName: String? = null
        var teaserText: String? = null
        var teaserImage: FileResponse? = null
        var teaserImageWide: FileResponse? = null
        var publishDate: Long? = null
        var showTeaserWithText: Boolean? = null
        var author: SenderItemResponse? = null
        var originalAuthor: NewsOriginalAuthor? = null
        var publishAsAuthor: Boolean? = null
        var defaultLanguage: String? = null
        var translations: Map<String, Any>? = null
        var likeCountResponse: LikeCountResponse? = null
        // commentCount is a primitive, so it starts at 0 rather than null; if the key is absent
        // its bit stays set and the constructor uses the declared default instead of this 0.
        var commentCount = 0
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name needs both the name and its value consumed, otherwise the
                    // next selectName call would land on a value instead of a name.
                    reader.skipName()
                    reader.skipValue()
                }

                // A required key given as JSON null fails at once through unexpectedNull, which
                // names both the Kotlin property and the JSON key. Required keys clear no mask bit
                // because their values are always passed to the constructor explicitly.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // The JSON key parentPublic fills isPublic, so both names appear in the error.
                1 -> isPublic =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPublic", "parentPublic", reader)

                2 -> {
                    isPublished = nullableBooleanAdapter.fromJson(reader)
                    // Optional keys clear their bit even when the value read is null, so an
                    // explicit null reaches the object instead of the default.
                    mask0 = mask0 and 4294967291.toInt()
                }

                3 -> {
                    subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967287.toInt()
                }

                4 -> {
                    permissionsResponse = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967279.toInt()
                }

                5 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
                6 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId", "senderId", reader)
                7 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
                8 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "modified",
                    "modified",
                    reader
                )

                9 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                10 -> typeName = nullableStringAdapter.fromJson(reader)
                11 -> {
                    teaserText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294965247.toInt()
                }

                12 -> {
                    teaserImage = nullableFileResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4294963199.toInt()
                }

                13 -> {
                    teaserImageWide = nullableFileResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4294959103.toInt()
                }

                14 -> {
                    publishDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4294950911.toInt()
                }

                15 -> {
                    showTeaserWithText = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294934527.toInt()
                }

                16 -> {
                    author = nullableSenderItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4294901759.toInt()
                }

                17 -> {
                    originalAuthor = nullableNewsOriginalAuthorAdapter.fromJson(reader)
                    mask0 = mask0 and 4294836223.toInt()
                }

                18 -> {
                    publishAsAuthor = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294705151.toInt()
                }

                19 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294443007.toInt()
                }

                20 -> {
                    translations = nullableMapOfStringObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 4293918719.toInt()
                }

                21 -> {
                    likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4292870143.toInt()
                }

                22 -> {
                    commentCount = intAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("commentCount", "commentCount", reader)
                    // commentCount is the only key that both rejects null and clears a mask bit: a
                    // null value fails, while an absent key leaves the default in place.
                    mask0 = mask0 and 4290772991.toInt()
                }
            }
        }
        // Consumes the closing brace so that the caller's reader is positioned after this object.
        reader.endObject()

        // The parameter types must match the declared constructor exactly, or
        // getDeclaredConstructor throws NoSuchMethodException. Non-null primitives use
        // javaPrimitiveType and nullable ones use the boxed type. Two ints follow the fields, one
        // for commentCount and one for the mask, and the default-constructor marker comes last.
        val localConstructor = constructorRef ?: BlogItemDetailResponse::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaObjectType,
            SubscriptionInfoResponse::class.java,
            PermissionsResponse::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            FileResponse::class.java,
            FileResponse::class.java,
            Long::class.javaObjectType,
            Boolean::class.javaObjectType,
            SenderItemResponse::class.java,
            NewsOriginalAuthor::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            Map::class.java,
            LikeCountResponse::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Required values still null after the loop fail here through missingProperty. The final
        // two arguments are the presence mask and null for the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),    // 0
            isPublic ?: throw Util.missingProperty("isPublic", "parentPublic", reader), // 1
            isPublished, // 2
            subscriptionInfo,  // 3
            permissionsResponse,  // 4
            appId ?: throw Util.missingProperty("appId", "appId", reader),  // 5
            senderId ?: throw Util.missingProperty("senderId", "senderId", reader), // 6
            created ?: throw Util.missingProperty("created", "created", reader),    // 7
            modified ?: throw Util.missingProperty("modified", "modified", reader), // 8
            title ?: throw Util.missingProperty("title", "title", reader), // 9
            typeName,  // 10
            teaserText,  // 11
            teaserImage,  // 12
            teaserImageWide, // 13
            publishDate, // 14
            showTeaserWithText,  // 15
            author, // 16
            originalAuthor,  // 17
            publishAsAuthor,  // 18
            defaultLanguage,  // 19
            translations,  // 20
            likeCountResponse,  // 21
            commentCount, // 22
            mask0, // 23
            null   // 24
        )
    }

    /**
     * Writes the value as one object. A null value is rejected rather than written as JSON null,
     * so callers that need null support must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: BlogItemDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in the same order as the options list, under its JSON key
        // rather than its Kotlin name. Nullable properties go through adapters that emit null, and
        // the writer may drop those entries depending on its serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("parentPublic")
        booleanAdapter.toJson(writer, value.isPublic)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.isPublished)
        writer.name("subscriptionInfo")
        nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissionsResponse)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("senderId")
        stringAdapter.toJson(writer, value.senderId)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("modified")
        longAdapter.toJson(writer, value.modified)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("teaserText")
        nullableStringAdapter.toJson(writer, value.teaserText)
        writer.name("teaserImage")
        nullableFileResponseAdapter.toJson(writer, value.teaserImage)
        writer.name("teaserImageWide")
        nullableFileResponseAdapter.toJson(writer, value.teaserImageWide)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value.publishDate)
        writer.name("showTeaserWithText")
        nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)
        writer.name("author")
        nullableSenderItemResponseAdapter.toJson(writer, value.author)
        writer.name("originalAuthor")
        nullableNewsOriginalAuthorAdapter.toJson(writer, value.originalAuthor)
        writer.name("publishAsAuthor")
        nullableBooleanAdapter.toJson(writer, value.publishAsAuthor)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("translations")
        nullableMapOfStringObjectAdapter.toJson(writer, value.translations)
        writer.name("likeCountResponse")
        nullableLikeCountResponseAdapter.toJson(writer, value.likeCountResponse)
        writer.name("commentCount")
        intAdapter.toJson(writer, value.commentCount)
        writer.endObject()
    }

    /**
     * This fixed text is returned whenever the adapter is printed, for example while debugging.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BlogItemDetailResponse)"
    }
}
