/*
 * Converts ArticleTarget to and from JSON with an optional "name" string and an optional "params"
 * object. The "params" object is handed to the ArticleParams adapter that the Moshi instance
 * supplies. Unknown keys are skipped, missing keys stay null, and toJson passes both properties to
 * their adapters in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleTargetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleTarget>() {

  private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val nullableArticleParamsAdapter: JsonAdapter<ArticleParams?> =
      moshi.adapter<ArticleParams?>(ArticleParams::class.java, emptySet(), "params")

  override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ArticleTarget").append(')')
       }

  /**
   * Example: {"name":"n","params":{"slug":"s"}} yields name "n" and params with articleSlug "s",
   * while {} yields both fields null, which is equal to ArticleTarget.empty.
   */
  override fun fromJson(reader: JsonReader): ArticleTarget {
    var name: String? = null
    var params: ArticleParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> params = nullableArticleParamsAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ArticleTarget(
        name = name,
        params = params
        )
  }

  /**
   * The target itself must not be null, but its name and params may each be null.
   */
  override fun toJson(writer: JsonWriter, value: ArticleTarget?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("params")
    nullableArticleParamsAdapter.toJson(writer, value.params)
    writer.endObject()
  }
}
