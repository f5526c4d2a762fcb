/*
 * Reads and writes MediaWidgetResponse as JSON with Moshi, and every property is required.
 * fromJson can fail in two ways. A key present with JSON null throws unexpectedNull as soon as it
 * is read, while a key never seen throws missingProperty when the object is built after endObject.
 * Unknown keys are skipped, and toJson writes the five properties in a fixed order, handing
 * settings to its own adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaWidgetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediaWidgetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot",
      "priority", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Built for the primitive int type, and its result is still checked for null below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "priority")

  private val mediaWidgetSettingsResponseAdapter: JsonAdapter<MediaWidgetSettingsResponse> =
      moshi.adapter(MediaWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): MediaWidgetResponse {
    reader.beginObject()
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: MediaWidgetSettingsResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Example: {"id": null} throws here naming id, before any later keys are read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }

        2 -> {
          slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot",
              reader)
        }

        3 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
        }

        4 -> {
          settings = mediaWidgetSettingsResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("settings", "settings", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object lacking only id passes the loop but throws missingProperty for id here. When
    // several are absent, the first one in argument order is reported.
    return MediaWidgetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  /**
   * Follows the same null rule as the other adapters. Every property is non-null, so each name is
   * written with a value.
   */
  override fun toJson(writer: JsonWriter, value: MediaWidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("settings")
    mediaWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MediaWidgetResponse").append(')')
    }
}
