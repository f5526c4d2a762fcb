/*
 * Maps WikiArticleResponse to and from JSON with Moshi, delegating each property to a per-type
 * adapter taken from the supplied Moshi instance. fromJson reads names in any order into locals,
 * records in a bitmask which defaulted parameters were present, then calls the class's synthetic
 * defaults constructor by reflection so absent properties get their Kotlin default values. That
 * constructor is looked up once and cached. toJson writes the properties back in a fixed order
 * under the same JSON names. Only appId must be present, and id, appId, parentPublic,
 * revisionNumber and shareCount reject an explicit JSON null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Nested types such as author, subscriptionInfo, permissions and likeCountResponse are read
 * through whatever adapters the given Moshi instance resolves for them.
 */
class WikiArticleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WikiArticleResponse>() {
  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing on the
   * first decode may both look it up, which only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<WikiArticleResponse>? = null

  /**
   * The position of each name is the index selectName returns in fromJson, so reordering this list
   * means renumbering the when branches; "_permissions" is the only spelling that fills the
   * permissions property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "appId", "senderId",
      "author", "title", "displayName", "typeName", "created", "modified", "itemType",
      "parentPublic", "sortOrder", "wikiArticles", "parentId", "revisionNumber", "defaultLanguage",
      "translations", "shareCount", "subscriptionInfo", "_permissions", "likeCountResponse",
      "teaserImageWideUrl", "showTeaserWithText")

  /**
   * Shared by id and appId; a JSON null it returns is turned into unexpectedNull in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "senderId")

  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "created")

  /**
   * Primitive adapter for parentPublic, while showTeaserWithText uses the boxed
   * nullableBooleanAdapter below and so accepts null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "parentPublic")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sortOrder")

  /**
   * Shared by revisionNumber and shareCount, both of which reject null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "revisionNumber")

  /**
   * Values are typed Any, so Moshi's object adapter decodes them as maps, lists, strings, booleans
   * or numbers as Double.
   */
  private val nullableMapOfStringObjectAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.java), emptySet(), "translations")

  private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
      moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")

  private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
      moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showTeaserWithText")

  /**
   * Unknown names are skipped, and a repeated name overwrites the earlier value while clearing the
   * same mask bit again.
   */
  override fun fromJson(reader: JsonReader): WikiArticleResponse {
    // Locals start as null, false or 0 only as placeholders; when a name is absent its mask bit
    // stays set and the constructor ignores the placeholder.
    var id: String? = null
    var appId: String? = null
    var senderId: String? = null
    var author: SenderItemResponse? = null
    var title: String? = null
    var displayName: String? = null
    var typeName: String? = null
    var created: Long? = null
    var modified: Long? = null
    var itemType: String? = null
    var parentPublic: Boolean = false
    var sortOrder: Int? = null
    var wikiArticles: Int? = null
    var parentId: String? = null
    var revisionNumber: Int = 0
    var defaultLanguage: String? = null
    var translations: Map<String, Any>? = null
    var shareCount: Int = 0
    var subscriptionInfo: SubscriptionInfoResponse? = null
    var permissions: PermissionsResponse? = null
    var likeCountResponse: LikeCountResponse? = null
    var teaserImageWideUrl: String? = null
    var showTeaserWithText: Boolean? = null
    // A set bit makes the constructor use the parameter's default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // 0xfffffffe clears bit 0, the id parameter, so the parsed value replaces the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // No mask bit is cleared here because appId has no default; its absence is caught by
        // missingProperty when the constructor is called.
        1 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> {
          senderId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears bit 2, so the object gets null rather than the
          // parameter's default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          author = nullableSenderItemResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          typeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          created = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          modified = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          itemType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A JSON null here throws instead of falling back to false or the default.
          parentPublic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentPublic",
              "parentPublic", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          sortOrder = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          wikiArticles = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          parentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          revisionNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionNumber",
              "revisionNumber", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          translations = nullableMapOfStringObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          shareCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareCount",
              "shareCount", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          permissions = nullablePermissionsResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          teaserImageWideUrl = nullableStringAdapter.fromJson(reader)
          // Option index 21 clears bit 22 (0xffbfffff) because constructor position 21 is the Int
          // argument not read from JSON; showTeaserWithText likewise uses bit 23.
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        22 -> {
          showTeaserWithText = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match the defaults constructor exactly, ending with the Int mask
    // and the marker; any mismatch fails with a reflection error on the first decode, not at
    // adapter creation.
    val localConstructor: Constructor<WikiArticleResponse> = this.constructorRef
        ?: WikiArticleResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, SenderItemResponse::class.java,
            String::class.java, String::class.java, String::class.java,
            Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            String::class.java, Map::class.java, Int::class.javaPrimitiveType,
            SubscriptionInfoResponse::class.java, PermissionsResponse::class.java,
            LikeCountResponse::class.java, Int::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"appId":"a","title":"t"} leaves mask0 as -1 with only bit 4 cleared, 0xffffffef,
    // so title and appId are taken from JSON and every defaulted parameter other than title uses
    // its default; the final null fills the marker slot.
    return localConstructor.newInstance(
        id,
        appId ?: throw Util.missingProperty("appId", "appId", reader),
        senderId,
        author,
        title,
        displayName,
        typeName,
        created,
        modified,
        itemType,
        parentPublic,
        sortOrder,
        wikiArticles,
        parentId,
        revisionNumber,
        defaultLanguage,
        translations,
        shareCount,
        subscriptionInfo,
        permissions,
        likeCountResponse,
        // Not read from JSON; its bit stays set so the default value is used.
        0,
        teaserImageWideUrl,
        showTeaserWithText,
        mask0,
        null
    )
  }

  /**
   * The 23 names match the options list; the unread constructor argument is not written. Null
   * properties go through the nullable adapters, so whether they appear as null depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WikiArticleResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value.typeName)
    writer.name("created")
    nullableLongAdapter.toJson(writer, value.created)
    writer.name("modified")
    nullableLongAdapter.toJson(writer, value.modified)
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
    writer.name("revisionNumber")
    intAdapter.toJson(writer, value.revisionNumber)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value.defaultLanguage)
    writer.name("translations")
    nullableMapOfStringObjectAdapter.toJson(writer, value.translations)
    writer.name("shareCount")
    intAdapter.toJson(writer, value.shareCount)
    writer.name("subscriptionInfo")
    nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
    // Written under the same underscore name fromJson accepts, so output from this method can be
    // read back.
    writer.name("_permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
    writer.name("likeCountResponse")
    nullableLikeCountResponseAdapter.toJson(writer, value.likeCountResponse)
    writer.name("teaserImageWideUrl")
    nullableStringAdapter.toJson(writer, value.teaserImageWideUrl)
    writer.name("showTeaserWithText")
    nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)
    writer.endObject()
  }

  /**
   * Describes the adapter as text; it plays no part in reading or writing JSON.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("WikiArticleResponse").append(')')
  }
}
