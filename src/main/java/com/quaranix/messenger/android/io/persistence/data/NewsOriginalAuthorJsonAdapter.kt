/*
 * Converts NewsOriginalAuthor to and from JSON with Moshi, using one nullable string adapter for
 * all three properties. Since none is required, a missing or null key just leaves that property
 * null, and unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NewsOriginalAuthorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewsOriginalAuthor>() {
  /**
   * Positions 0 to 2 here match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "displayName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NewsOriginalAuthor").append(')') }

  public override fun fromJson(reader: JsonReader): NewsOriginalAuthor {
    var id: String? = null
    var slug: String? = null
    var displayName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> slug = nullableStringAdapter.fromJson(reader)
        2 -> displayName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built directly with the primary constructor since there is no default mask to track; a key
    // repeated in the JSON keeps its last value.
    return NewsOriginalAuthor(
        id = id,
        slug = slug,
        displayName = displayName
    )
  }

  /**
   * Rejects a null value instead of writing JSON null, and writes the three keys in a fixed order.
   */
  public override fun toJson(writer: JsonWriter, value_: NewsOriginalAuthor?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
