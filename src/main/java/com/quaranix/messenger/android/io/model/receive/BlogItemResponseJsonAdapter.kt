/*
 * Converts BlogItemResponse to and from JSON with Moshi, reading keys in any order and writing
 * them in a fixed order. fromJson matches each key against options by index and keeps its value in
 * a local. Once the object ends, it builds the result through a reflective Kotlin default-argument
 * constructor. A bit mask passed to that constructor lets parameters whose keys were absent take
 * their declared defaults. toJson writes the properties back under the same key names, and the
 * cached constructor is the only state shared between calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BlogItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BlogItemResponse>() {

    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson
     * depend on this exact order, and inserting a key in the middle shifts every later index. The
     * JSON key _permissions feeds the permissions property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "appId", "senderId", "created", "title", "teaserText", "modified",
            "publishDate", "showTeaserWithText", "senderName", "typeName", "published", "teaserImageUrl", "teaserImageWide", "teaserImageWideUrl",
            "author", "originalAuthor", "senderAvatarImageUrl", "publishAsAuthor", "_permissions", "likeCountResponse", "displayName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Keyed to the primitive long type, while nullableLongAdapter uses the boxed type so
     * publishDate can hold null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "created")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "publishDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showTeaserWithText")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "senderName")

    private val nullableTeaserImageAdapter: JsonAdapter<TeaserImage?> = moshi.adapter(TeaserImage::class.java, emptySet(), "teaserImageWide")

    private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> = moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableNewsOriginalAuthorAdapter: JsonAdapter<NewsOriginalAuthor?> = moshi.adapter(NewsOriginalAuthor::class.java, emptySet(), "originalAuthor")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> = moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

    private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> = moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    @Volatile
    private var constructorRef: Constructor<BlogItemResponse>? = null

    override fun fromJson(reader: JsonReader): BlogItemResponse {

        // Starts as false rather than null, so it never triggers a missing-property error. Its
        // mask bit stays set unless the key is read, so the constructor may apply its own default
        // instead.
        var publishAsAuthor: Boolean? = false

        reader.beginObject()

        // A cleared bit marks a parameter read from JSON; set bits let the constructor apply its default
        var arMask = -1

        // Each local stays null while its key is absent, and a repeated key overwrites the earlier
        // value.
        var id: String? = null
        var appId: String? = null
        var senderId: String? = null
        var created: Long? = null
        var title: String? = null
        var teaserText: String? = null
        var modified: Long? = null
        var publishDate: Long? = null
        var showTeaserWithText: Boolean? = null
        var senderName: String? = null
        var typeName: String? = null
        var published: Boolean? = null
        var teaserImageUrl: String? = null
        var teaserImageWide: TeaserImage? = null
        var teaserImageWideUrl: String? = null
        var author: SenderItemResponse? = null
        var originalAuthor: NewsOriginalAuthor? = null
        var senderAvatarImageUrl: String? = null
        var permissions: PermissionsResponse? = null
        var likeCountResponse: LikeCountResponse? = null
        var displayName: String? = null

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {

                    // Keys not listed in options are consumed together with their values and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {

                    // Required properties reject an explicit JSON null here, while an absent key
                    // is reported later as missing when the constructor arguments are built.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {

                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
                }

                2 -> {

                    senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId", "senderId", reader)
                }

                3 -> {

                    created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
                }

                4 -> {

                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                5 -> {

                    teaserText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teaserText", "teaserText", reader)
                }

                6 -> {

                    modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified", reader)
                }

                7 -> {

                    // publishDate accepts null and its mask bit is never cleared, so a JSON null
                    // and an absent key both pass null to the constructor.
                    publishDate = nullableLongAdapter.fromJson(reader)
                }

                8 -> {

                    showTeaserWithText = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTeaserWithText", "showTeaserWithText", reader)
                }

                9 -> {

                    senderName = nullableStringAdapter.fromJson(reader)
                    // Each optional key clears the bit matching its constructor parameter
                    // position. senderName is parameter 9, and 0xFFFFFDFF is every bit except 1
                    // shl 9 (0x200), so a mask of -1 becomes 0xFFFFFDFF after this line.
                    arMask = arMask and 0xFFFFFDFF.toInt()
                }

                10 -> {

                    typeName = nullableStringAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFFFBFF.toInt()
                }

                11 -> {

                    published = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("published", "published", reader)
                }

                12 -> {

                    teaserImageUrl = nullableStringAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFFEFFF.toInt()
                }

                13 -> {

                    teaserImageWide = nullableTeaserImageAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFFDFFF.toInt()
                }

                14 -> {

                    teaserImageWideUrl = nullableStringAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFFBFFF.toInt()
                }

                15 -> {

                    // author clears no bit here, so its bit, like those of parameters 0 to 8,
                    // stays set in every case.
                    author = nullableSenderItemResponseAdapter.fromJson(reader)
                }

                16 -> {

                    originalAuthor = nullableNewsOriginalAuthorAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFEFFFF.toInt()
                }

                17 -> {

                    senderAvatarImageUrl = nullableStringAdapter.fromJson(reader)
                    arMask = arMask and 0xFFFDFFFF.toInt()
                }

                18 -> {

                    publishAsAuthor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishAsAuthor", "publishAsAuthor", reader)
                    // A JSON null fails here even though the local started as false.
                    arMask = arMask and 0xFFFBFFFF.toInt()
                }

                19 -> {

                    permissions = nullablePermissionsResponseAdapter.fromJson(reader)
                    arMask = arMask and 0xFFF7FFFF.toInt()
                }

                20 -> {

                    likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
                    arMask = arMask and 0xFFEFFFFF.toInt()
                }

                21 -> {

                    displayName = nullableStringAdapter.fromJson(reader)
                    // displayName is parameter 22, one past the Int that has no JSON key, so
                    // 0xFFBFFFFF clears 1 shl 22 and leaves bit 21 set.
                    arMask = arMask and 0xFFBFFFFF.toInt()
                }
            }
        }

        reader.endObject()

        // The signature lists the 23 declared parameter types, then the Int mask and the marker
        // type that Kotlin adds to default-argument constructors. publishDate uses the boxed Long
        // type because it is nullable. If these types differ from BlogItemResponse,
        // getDeclaredConstructor throws NoSuchMethodException.
        val constructor = constructorRef ?:

        BlogItemResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, TeaserImage::class.java, String::class.java, SenderItemResponse::class.java, NewsOriginalAuthor::class.java, String::class.java, Boolean::class.javaPrimitiveType, PermissionsResponse::class.java, LikeCountResponse::class.java, Integer.TYPE, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }

        // Required values are checked in parameter order. With several keys absent, the error
        // names the first missing one, so id is reported before title.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            appId ?: throw Util.missingProperty("appId", "appId", reader),
            senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
            created ?: throw Util.missingProperty("created", "created", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            teaserText ?: throw Util.missingProperty("teaserText", "teaserText", reader),
            modified ?: throw Util.missingProperty("modified", "modified", reader),
            publishDate,
            showTeaserWithText ?: throw Util.missingProperty("showTeaserWithText", "showTeaserWithText", reader),
            senderName,
            typeName,
            published ?: throw Util.missingProperty("published", "published", reader),
            teaserImageUrl,
            teaserImageWide,
            teaserImageWideUrl,
            author,
            originalAuthor,
            senderAvatarImageUrl,
            publishAsAuthor,
            permissions,
            likeCountResponse,
            // parameter without a JSON property; its bit stays set so the default applies
            0,
            displayName,
            arMask,
            null
        )
    }

    /**
     * Writes keys in options order. Null properties go through the nullable adapters, and whether
     * their keys appear depends on the writer's serializeNulls setting. The Int parameter that has
     * no JSON key is not written.
     */
    override fun toJson(writer: JsonWriter, value_: BlogItemResponse?) {

        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)

        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)

        writer.name("created")
        longAdapter.toJson(writer, value_.created)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("teaserText")
        stringAdapter.toJson(writer, value_.teaserText)

        writer.name("modified")
        longAdapter.toJson(writer, value_.modified)

        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value_.publishDate)

        writer.name("showTeaserWithText")
        booleanAdapter.toJson(writer, value_.showTeaserWithText)

        writer.name("senderName")
        nullableStringAdapter.toJson(writer, value_.senderName)

        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value_.typeName)

        writer.name("published")
        booleanAdapter.toJson(writer, value_.published)

        writer.name("teaserImageUrl")
        nullableStringAdapter.toJson(writer, value_.teaserImageUrl)

        writer.name("teaserImageWide")
        nullableTeaserImageAdapter.toJson(writer, value_.teaserImageWide)

        writer.name("teaserImageWideUrl")
        nullableStringAdapter.toJson(writer, value_.teaserImageWideUrl)

        writer.name("author")
        nullableSenderItemResponseAdapter.toJson(writer, value_.author)

        writer.name("originalAuthor")
        nullableNewsOriginalAuthorAdapter.toJson(writer, value_.originalAuthor)

        writer.name("senderAvatarImageUrl")
        nullableStringAdapter.toJson(writer, value_.senderAvatarImageUrl)

        writer.name("publishAsAuthor")
        booleanAdapter.toJson(writer, value_.publishAsAuthor)

        // Written under _permissions, the same key fromJson reads, so permissions survives a round
        // trip.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)

        writer.name("likeCountResponse")
        nullableLikeCountResponseAdapter.toJson(writer, value_.likeCountResponse)

        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "BlogItemResponse" + ")"
}
