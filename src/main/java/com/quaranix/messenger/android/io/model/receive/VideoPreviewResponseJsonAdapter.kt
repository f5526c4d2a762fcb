/*
 * Converts between JSON objects and VideoPreviewResponse using Moshi, with the field adapters
 * fetched once in the constructor and shared by reading and writing. fromJson holds each
 * recognised key's value in a local, skips unknown keys, and builds the response only after the
 * object closes. The id, type and position fields are required: a JSON null fails as soon as it is
 * read, and an absent key fails when the response is built. The other seven fields stay null when
 * absent. toJson writes all ten keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Type Adapter by moshi
 */
class VideoPreviewResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoPreviewResponse>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson; for example "position" is index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "position",
      "videoUrl", "width", "height", "url", "thumbnailUrl", "title", "description")

  /**
   * Used for the required id and type fields; fromJson turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Int::class.java is the primitive int type, so this adapter serves the required position field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

  /**
   * Shared by videoUrl, url, thumbnailUrl, title and description, all of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoUrl")

  /**
   * javaObjectType selects the boxed Integer, so width and height can read JSON null as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  override fun fromJson(reader: JsonReader): VideoPreviewResponse {
    reader.beginObject()
    var id: String? = null
    var type: String? = null
    var position: Int? = null
    var videoUrl: String? = null
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    var thumbnailUrl: String? = null
    var title: String? = null
    var description: String? = null
    // A key that appears twice is read twice, and the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Failing on JSON null here gives an error tied to the current reader position instead of
        // a generic missing-property error later.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        // An explicit JSON null leaves videoUrl null, exactly as an absent key does.
        3 -> videoUrl = nullableStringAdapter.fromJson(reader)
        4 -> width = nullableIntAdapter.fromJson(reader)
        5 -> height = nullableIntAdapter.fromJson(reader)
        6 -> url = nullableStringAdapter.fromJson(reader)
        7 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
        8 -> title = nullableStringAdapter.fromJson(reader)
        9 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name; otherwise the reader would treat that
          // value as the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","type":"b"} passes the loop but throws here because position was
    // never set.
    return VideoPreviewResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        videoUrl = videoUrl,
        width = width,
        height = height,
        url = url,
        thumbnailUrl = thumbnailUrl,
        title = title,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoPreviewResponse?) {
    // A null top-level value is rejected; callers that need nulls must use the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value.thumbnailUrl)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  /**
   * 45 is only the starting buffer size; the resulting text is 42 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("VideoPreviewResponse").append(')')
    }
}
