/*
 * Converts ArticleParams to and from a JSON object with eight optional string keys, all read and
 * written through one shared string adapter. fromJson fills one local per key and builds the
 * object after the reader leaves the object, so missing keys stay null and a repeated key keeps
 * its last value. The JSON keys "id" and "slug" carry the properties articleId and articleSlug in
 * both directions.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleParams>() {

  /**
   * Each name's position is the index that fromJson matches on, so adding or reordering names
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options
    .of("appSlug", "senderId", "senderSlug", "appId",
        "senderType", "appKey", "id", "slug")

  /**
   * This adapter accepts JSON null, so any of the eight keys may be null or absent without raising
   * an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "appSlug")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ArticleParams").append(')')
     }

  override fun fromJson(reader: JsonReader): ArticleParams {
    var appSlug: String? = null
    var senderId: String? = null
    var senderSlug: String? = null
    var appId: String? = null
    var senderType: String? = null
    var appKey: String? = null
    var id: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for an unlisted name,
      // which is then skipped together with its whole value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> appSlug = nullableStringAdapter.fromJson(reader)
        1 -> senderId = nullableStringAdapter.fromJson(reader)
        2 -> senderSlug = nullableStringAdapter.fromJson(reader)
        3 -> appId = nullableStringAdapter.fromJson(reader)
        4 -> senderType = nullableStringAdapter.fromJson(reader)
        5 -> appKey = nullableStringAdapter.fromJson(reader)
        6 -> id = nullableStringAdapter.fromJson(reader)
        7 -> slug = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"id":"a1","x":5} gives articleId "a1" and every other property null, and the
    // unknown "x" is dropped.
    return ArticleParams(
        appSlug = appSlug,
        senderId = senderId,
        senderSlug = senderSlug,
        appId = appId,
        senderType = senderType,
        appKey = appKey,
        articleId = id,
        articleSlug = slug
        )
  }

  /**
   * Each property, null or not, is passed to the string adapter in the same fixed order.
   */
  override fun toJson(writer: JsonWriter, value: ArticleParams?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appSlug")
    nullableStringAdapter.toJson(writer, value.appSlug)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.name("senderSlug")
    nullableStringAdapter.toJson(writer, value.senderSlug)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value.appId)
    writer.name("senderType")
    nullableStringAdapter.toJson(writer, value.senderType)
    writer.name("appKey")
    nullableStringAdapter.toJson(writer, value.appKey)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.articleId)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.articleSlug)
    writer.endObject()
  }
}
