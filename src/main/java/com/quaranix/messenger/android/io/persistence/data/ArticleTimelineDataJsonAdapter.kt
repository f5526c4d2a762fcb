/*
 * Converts ArticleTimelineData to and from a JSON object with twelve keys, using an adapter
 * fetched once from Moshi for each nested type. fromJson collects each key into a nullable local
 * and then checks the required ones: id, typeName, title, created, app and sender fail if they are
 * JSON null or absent, while the rest may be null. The object is built through Kotlin's
 * default-argument constructor, which is looked up by reflection on first use and then cached. A
 * bit mask tells that constructor whether subscriptionInfo came from the JSON or should take its
 * default.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleTimelineDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleTimelineData>() {

  /**
   * These indexes drive fromJson's when branches, and index 11 matches the mask bit for
   * subscriptionInfo, so any change to the order must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options
    .of("id", "typeName", "title", "created",
        "articleTarget", "app", "teaserText", "teaserImage",
        "teaserImageWide", "publishDate", "sender", "subscriptionInfo")

  /**
   * This adapter is shared by the three required strings; if it returns null, the call site turns
   * that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  /**
   * The primitive long type serves the required created field, while publishDate below uses the
   * boxed type so that it can be null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
      moshi.adapter<ArticleTarget?>(ArticleTarget::class.java, emptySet(), "articleTarget")

  private val appTimelineDataAdapter: JsonAdapter<AppTimelineData> =
      moshi.adapter<AppTimelineData>(AppTimelineData::class.java, emptySet(), "app")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "teaserText")

  private val nullableTeaserImageAdapter: JsonAdapter<TeaserImage?> =
      moshi.adapter<TeaserImage?>(TeaserImage::class.java, emptySet(), "teaserImage")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "publishDate")

  private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
      moshi.adapter<SenderItemResponse>(SenderItemResponse::class.java, emptySet(),
      "sender")

  private val nullableSubscriptionInfoResponseAdapter:
      JsonAdapter<SubscriptionInfoResponse?> = moshi.adapter<SubscriptionInfoResponse?>(SubscriptionInfoResponse::class.java,
      emptySet(), "subscriptionInfo")

  @Volatile
  private var constructorRef: Constructor<ArticleTimelineData>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ArticleTimelineData").append(')')
     }

  override fun fromJson(reader: JsonReader): ArticleTimelineData {
    var id: String? = null
    var typeName: String? = null
    var title: String? = null
    var created: Long? = null
    var articleTarget: ArticleTarget? = null
    var app: AppTimelineData? = null
    var teaserText: String? = null
    var teaserImage: TeaserImage? = null
    var teaserImageWide: TeaserImage? = null
    var publishDate: Long? = null
    var sender: SenderItemResponse? = null
    var subscriptionInfo: SubscriptionInfoResponse? = null
    // With all bits set, every defaultable parameter takes its default; only subscriptionInfo, at
    // parameter index 11, has one.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // unexpectedNull covers a key that is present with a JSON null value; a key that never
        // appears is caught later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
            "typeName", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        4 -> articleTarget = nullableArticleTargetAdapter.fromJson(reader)
        5 -> app = appTimelineDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app",
            "app", reader)
        6 -> teaserText = nullableStringAdapter.fromJson(reader)
        // The value read under "teaserImage" goes into the local teaserImageWide, and the reverse
        // for "teaserImageWide". The constructor call crosses them back, so each key still reaches
        // its like-named property, and both places must change together.
        7 -> teaserImageWide = nullableTeaserImageAdapter.fromJson(reader)
        8 -> teaserImage = nullableTeaserImageAdapter.fromJson(reader)
        9 -> publishDate = nullableLongAdapter.fromJson(reader)
        10 -> sender = senderItemResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sender", "sender", reader)
        11 -> {
          subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
          // Clear the default bit so the parsed subscriptionInfo is used
          mask = mask and 0xFFFFF7FF.toInt()
        }
      }
    }
    reader.endObject()
    // The parameter list covers the twelve properties, followed by the int mask and the marker
    // type; the marker argument is passed as null.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ArticleTimelineData> = this.constructorRef ?:
        ArticleTimelineData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Long::class.javaPrimitiveType,
        ArticleTarget::class.java, AppTimelineData::class.java, String::class.java,
        TeaserImage::class.java, TeaserImage::class.java, Long::class.javaObjectType,
        SenderItemResponse::class.java, SubscriptionInfoResponse::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Arguments follow the constructor's parameter order and are checked left to right, so
    // {"id":"1"} fails on typeName first.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        created ?: throw Util.missingProperty("created", "created", reader),
        articleTarget,
        app ?: throw Util.missingProperty("app", "app", reader),
        teaserText,
        teaserImageWide,
        teaserImage,
        publishDate,
        sender ?: throw Util.missingProperty("sender", "sender", reader),
        subscriptionInfo,
        mask,
        null)
  }

  /**
   * Writes all twelve keys in a fixed order, each through the same adapter used to read it.
   */
  override fun toJson(writer: JsonWriter, value: ArticleTimelineData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("articleTarget")
    nullableArticleTargetAdapter.toJson(writer, value.articleTarget)
    writer.name("app")
    appTimelineDataAdapter.toJson(writer, value.app)
    writer.name("teaserText")
    nullableStringAdapter.toJson(writer, value.teaserText)
    writer.name("teaserImage")
    nullableTeaserImageAdapter.toJson(writer, value.teaserImage)
    writer.name("teaserImageWide")
    nullableTeaserImageAdapter.toJson(writer, value.teaserImageWide)
    writer.name("publishDate")
    nullableLongAdapter.toJson(writer, value.publishDate)
    writer.name("sender")
    senderItemResponseAdapter.toJson(writer, value.sender)
    writer.name("subscriptionInfo")
    nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
    writer.endObject()
  }
}
