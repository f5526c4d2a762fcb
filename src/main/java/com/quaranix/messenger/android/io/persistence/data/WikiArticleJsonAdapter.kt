/*
 * Converts a WikiArticle to and from a JSON object with Moshi, one property per key. Reading walks
 * the object once. It matches each key against a fixed name list, decodes the value with a
 * per-type delegate adapter, and clears one bit in a mask for every key it finds. The article is
 * then built through a reflected default-arguments constructor, which receives the decoded values
 * plus that mask. Writing emits all 25 keys in the same fixed order. The delegate adapters and the
 * cached constructor are shared state across calls; the per-call locals are not.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WikiArticleJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticle>() {
    /**
     * Cached on the first read so the reflective constructor lookup runs once per adapter. It is
     * volatile so other threads see the cached value, though two threads reading for the first
     * time may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WikiArticle>? = null

    /**
     * The position of each name is the index selectName returns and also the mask bit cleared for
     * that key, so reordering this list breaks both the when branches and the mask.
     */
    private val options = JsonReader.Options.of(
        "id",
        "appId",
        "senderId",
        "author",
        "title",
        "created",
        "modified",
        "displayName",
        "typeName",
        "itemType",
        "parentPublic",
        "sortOrder",
        "wikiArticles",
        "parentId",
        "shareCount",
        "revisionNumber",
        "translations",
        "defaultLanguage",
        "subscriptionToken",
        "commentCount",
        "likeCount",
        "permissions",
        "subscribedForNotifications",
        "teaserImageWideUrl",
    "showTeaserWithText")
    
    /**
     * The last argument only labels the property in Moshi's error messages. Moshi's built-in
     * String adapter passes JSON null through as null, which is why callers of this adapter throw
     * on null themselves.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "senderId")
    
    private val nullableSenderItemResponseAdapter =
        moshi.adapter<SenderItemResponse>(SenderItemResponse::class.java, emptySet(), "author")
    
    /**
     * javaObjectType selects boxed java.lang.Long so a JSON null can decode to null instead of
     * failing as a primitive.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "created")
    
    /**
     * Used for the non-null Boolean properties; a null result is turned into an error at each call
     * site.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "parentPublic")
    
    
    private val nullableIntAdapter =
        moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "sortOrder")
    
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "shareCount")
    
    /**
     * Built as a parameterized List type so Moshi decodes each element with the
     * WikiArticleTranslationResponse adapter.
     */
    private val nullableListOfWikiArticleTranslationResponseAdapter =
        moshi.adapter<List<WikiArticleTranslationResponse>?>(Types.newParameterizedType(java.util.List::class.java,
            WikiArticleTranslationResponse::class.java), emptySet(), "translations")
    private val nullableLikeCountResponseAdapter =
        moshi.adapter<LikeCountResponse>(LikeCountResponse::class.java, emptySet(), "likeCount")
    private val nullablePermissionsResponseAdapter =
        moshi.adapter<PermissionsResponse>(PermissionsResponse::class.java, emptySet(), "permissions")
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "showTeaserWithText")
    
    /**
     * Requires the reader to be positioned at an object. Unknown keys are skipped. When a key
     * repeats, the later value overwrites the earlier one. A JSON null on a non-null property
     * throws, and a missing id or appId throws after the object ends.
     */
    override fun fromJson(reader: JsonReader): WikiArticle {
        var id: String? = null
        var appId: String? = null
        var senderId: String? = null
        var author: SenderItemResponse? = null
        var title: String? = null
        var created: Long? = null
        var modified: Long? = null
        var displayName: String? = null
        var typeName: String? = null
        var itemType: String? = null
        // These starting values are passed only when their key is absent; the bit stays set, so
        // the constructor substitutes its own default and ignores them.
        var parentPublic = false
        var sortOrder: Int? = null
        var wikiArticles: Int? = null
        var parentId: String? = null
        var shareCount = 0
        var revisionNumber = 0
        var wikiArticleTranslationResponse: List<WikiArticleTranslationResponse>? = null
        var likeCountResponse: LikeCountResponse? = null
        var commentCount = 0
        var permissionsResponse: PermissionsResponse? = null
        var subscriptionToken: String? = null
        var subscribedForNotifications = false
        var defaultLanguage: String? = null
        var teaserImageWideUrl: String? = null
        var showTeaserWithText: Boolean? = null
        // A set bit lets the constructor use its default value for that parameter
        var mask0 = -1

        // The mask starts as -1, with every bit set. Finding only "title" (index 4) gives -1 and
        // not 16, which is -17, so that one parameter is taken from JSON and all others with
        // defaults use them.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for a name it
            // does not know.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must come first.
                    // skipValue then skips the whole value, including nested arrays or objects.
                    reader.skipValue()
                }
                // id and appId never clear a mask bit. They have no fallback: JSON null throws
                // here, and absence throws when the constructor is called.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId",
                        "appId",
                        reader)
                2 -> {
                    senderId = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is cleared even when the value is JSON null, so an explicit null is
                    // passed to the constructor instead of its default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    author = nullableSenderItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    modified = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    typeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    itemType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // Unlike the nullable properties, an explicit JSON null for parentPublic
                    // throws immediately; only an absent key leads to the default.
                    parentPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentPublic",
                            "parentPublic",
                            reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    sortOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    wikiArticles = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    shareCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareCount",
                            "shareCount",
                            reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    revisionNumber =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionNumber", "revisionNumber", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    wikiArticleTranslationResponse =
                        nullableListOfWikiArticleTranslationResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    subscriptionToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    commentCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentCount", "commentCount", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    permissionsResponse = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    subscribedForNotifications = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribedForNotifications",
                            "subscribedForNotifications",
                            reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    teaserImageWideUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    showTeaserWithText = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
            }
        }
        reader.endObject()
        // Resolves the synthetic constructor that Kotlin generates for default arguments. Its
        // parameters are the 25 properties in declaration order, then an Int mask, then the
        // DEFAULT_CONSTRUCTOR_MARKER type. The types must match the declaration exactly, with
        // primitive and boxed types as declared, or getDeclaredConstructor throws.
        val localConstructor: Constructor<WikiArticle> = this.constructorRef
            ?: WikiArticle::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                SenderItemResponse::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                LikeCountResponse::class.java,
                PermissionsResponse::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order, not the local variable order. The
        // trailing null fills the marker parameter, and mask0 tells the constructor which
        // parameters to replace with defaults.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            appId ?: throw Util.missingProperty("appId", "appId", reader),
            senderId,
            author,
            title,
            created,
            modified,
            displayName,
            typeName,
            itemType,
            parentPublic,
            sortOrder,
            wikiArticles,
            parentId,
            shareCount,
            revisionNumber,
            wikiArticleTranslationResponse,
            defaultLanguage,
            subscriptionToken,
            commentCount,
            likeCountResponse,
            permissionsResponse,
            subscribedForNotifications,
            teaserImageWideUrl,
            showTeaserWithText,
            mask0,
            null)
    }

    /**
     * Writes an object with keys identical to those fromJson reads, so output from toJson can be
     * decoded again by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: WikiArticle?) {
        if (value == null) {
            // A null article is rejected; nullSafe() wraps this adapter to write JSON null
            // instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in the fixed order. Whether null nullable properties appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("author")
        nullableSenderItemResponseAdapter.toJson(writer, value.author)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("itemType")
        nullableStringAdapter.toJson(writer, value.itemType)
        writer.name("parentPublic")
        booleanAdapter.toJson(writer, value.parentPublic)
        writer.name("sortOrder")
        nullableIntAdapter.toJson(writer, value.sortOrder)
        writer.name("wikiArticles")
        nullableIntAdapter.toJson(writer, value.wikiArticles)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("shareCount")
        intAdapter.toJson(writer, value.shareCount)
        writer.name("revisionNumber")
        intAdapter.toJson(writer, value.revisionNumber)
        writer.name("translations")
        nullableListOfWikiArticleTranslationResponseAdapter.toJson(writer, value.translations)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("subscriptionToken")
        nullableStringAdapter.toJson(writer, value.subscriptionToken)
        writer.name("commentCount")
        intAdapter.toJson(writer, value.commentCount)
        writer.name("likeCount")
        nullableLikeCountResponseAdapter.toJson(writer, value.likeCount)
        writer.name("permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.name("subscribedForNotifications")
        booleanAdapter.toJson(writer, value.subscribedForNotifications)
        writer.name("teaserImageWideUrl")
        nullableStringAdapter.toJson(writer, value.teaserImageWideUrl)
        writer.name("showTeaserWithText")
        nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)
        writer.endObject()
    }

    /**
     * Used only when the adapter is printed, for example in Moshi error and debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(WikiArticle)"
}
