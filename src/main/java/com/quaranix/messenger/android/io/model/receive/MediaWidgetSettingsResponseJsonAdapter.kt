/*
 * Converts MediaWidgetSettingsResponse to and from JSON with Moshi, delegating each field to a
 * child adapter fetched once from the Moshi instance at construction. fromJson matches keys
 * against the options table by index and collects values in nullable locals. It builds the object
 * only after the closing brace, so a missing or null album or _media raises an error while
 * _hideMobile may stay null. toJson writes all three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MediaWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaWidgetSettingsResponse>() {
  /**
   * Index order here must match the 0, 1 and 2 branches in fromJson; selectName returns -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "album", "_media")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "_hideMobile")

  private val widgetMediaAlbumResponseAdapter: JsonAdapter<WidgetMediaAlbumResponse> =
      moshi.adapter(WidgetMediaAlbumResponse::class.java, emptySet(), "album")

  private val listOfWidgetMediaFileResponseAdapter: JsonAdapter<List<WidgetMediaFileResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetMediaFileResponse::class.java), emptySet(),
      "_media")

  override fun fromJson(reader: JsonReader): MediaWidgetSettingsResponse {
    var _hideMobile: Boolean? = null
    var album: WidgetMediaAlbumResponse? = null
    var _media: List<WidgetMediaFileResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        // A JSON null for album or _media throws at once, naming the field and the reader path; an
        // absent key is caught later.
        1 -> album = widgetMediaAlbumResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("album", "album",
            reader)
        2 -> _media = listOfWidgetMediaFileResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_media",
            "_media", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are detected here, after the whole object is read; a repeated key has
    // already overwritten its earlier value.
    return MediaWidgetSettingsResponse(
        _hideMobile = _hideMobile,
        album = album ?: throw Util.missingProperty("album", "album", reader),
        _media = _media ?: throw Util.missingProperty("_media", "_media", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaWidgetSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value_._hideMobile)
    writer.name("album")
    widgetMediaAlbumResponseAdapter.toJson(writer, value_.album)
    writer.name("_media")
    listOfWidgetMediaFileResponseAdapter.toJson(writer, value_._media)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MediaWidgetSettingsResponse").append(')') }
}
