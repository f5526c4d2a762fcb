/*
 * Maps VideoWidgetSettingsResponse to and from JSON with Moshi. All four fields are nullable, so
 * fromJson never fails for a missing or null key; for example, {} yields settings with every field
 * null. Keys it does not recognise are skipped. toJson writes all four keys in the same order as
 * options.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated Type Adapter by moshi
 */
class VideoWidgetSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoWidgetSettingsResponse>() {
  /**
   * The index of each name is the branch number used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_url", "title",
      "description")

  /**
   * The boxed Boolean type lets _hideMobile hold JSON null as well as true or false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

  /**
   * Shared by _url, title and description.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_url")

  override fun fromJson(reader: JsonReader): VideoWidgetSettingsResponse {
    reader.beginObject()
    var _hideMobile: Boolean? = null
    var _url: String? = null
    var title: String? = null
    var description: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null and an absent key both leave _hideMobile null.
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> _url = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped too, so that the next read starts at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoWidgetSettingsResponse(
        _hideMobile = _hideMobile,
        _url = _url,
        title = title,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoWidgetSettingsResponse?) {
    // Null is rejected at the top level; wrap the adapter with nullSafe to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("_url")
    nullableStringAdapter.toJson(writer, value._url)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  /**
   * 53 is only the starting capacity; the resulting text is 49 characters.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("VideoWidgetSettingsResponse").append(')')
    }
}
