/*
 * Moshi adapter for RecommendedBlogArticleContentResponse. fromJson requires the content member
 * and rejects both a JSON null and an absent member, each with its own error. toJson writes the
 * list back under the same name.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendedBlogArticleContentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendedBlogArticleContentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * The parameterized List type keeps the element type, so Moshi can resolve an adapter for each
   * LatestBlogArticleResponse element.
   */
  private val listOfLatestBlogArticleResponseAdapter:
      JsonAdapter<List<LatestBlogArticleResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      LatestBlogArticleResponse::class.java), emptySet(), "content")

  override fun toString(): String = "GeneratedJsonAdapter(RecommendedBlogArticleContentResponse)"

  override fun fromJson(reader: JsonReader): RecommendedBlogArticleContentResponse {
    var content: List<LatestBlogArticleResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "content": null throws unexpectedNull at once, while an empty array is
        // accepted and gives an empty list.
        0 -> content = listOfLatestBlogArticleResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecommendedBlogArticleContentResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RecommendedBlogArticleContentResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfLatestBlogArticleResponseAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
