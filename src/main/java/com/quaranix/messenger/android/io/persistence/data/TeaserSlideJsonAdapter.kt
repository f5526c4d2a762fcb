/*
 * Converts TeaserSlide values to and from JSON objects with the keys url, image, newTab and
 * headline through Moshi. Reading matches each key against a prebuilt options table and hands the
 * value to a nullable String or Boolean adapter. Writing emits the four keys in a fixed order
 * through the same adapters.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class TeaserSlideJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeaserSlide>() {
  /**
   * The index of each name here is what selectName returns, so this order must stay in step with
   * branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "image",
      "newTab", "headline")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "newTab")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TeaserSlide").append(')') }

  public override fun fromJson(reader: JsonReader): TeaserSlide {
    var url: String? = null
    var image: String? = null
    var newTab: Boolean? = null
    var headline: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAdapter.fromJson(reader)
        2 -> newTab = nullableBooleanAdapter.fromJson(reader)
        3 -> headline = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the JSON leaves its field null, because this adapter applies no defaults.
    return TeaserSlide(
        url = url,
        image = image,
        newTab = newTab,
        headline = headline
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TeaserSlide?) {
    // A null slide throws NullPointerException instead of being written as JSON null.
    val value = Objects.requireNonNull<TeaserSlide>(value_, "value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("newTab")
    nullableBooleanAdapter.toJson(writer, value.newTab)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.endObject()
  }
}
