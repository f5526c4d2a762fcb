/*
 * Reads and writes VideoWidgetResponse JSON with Moshi. fromJson collects five keys into locals
 * and skips unknown ones. It then builds the response, and every field is required: a JSON null
 * fails as soon as it is read, while an absent key fails after the object closes. The nested
 * settings object is passed to the adapter that Moshi supplies for VideoWidgetSettingsResponse.
 * toJson writes the same five keys in a fixed order.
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
class VideoWidgetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoWidgetResponse>() {
  /**
   * Each name's position is the index matched in fromJson; "settings" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
      "settings")

  /**
   * Shared by the three required string fields id, key and slot.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  /**
   * Reading and writing of the nested settings object is handed to this adapter, so its rules on
   * missing or null inner fields apply inside settings.
   */
  private val videoWidgetSettingsResponseAdapter: JsonAdapter<VideoWidgetSettingsResponse> =
      moshi.adapter(VideoWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): VideoWidgetResponse {
    reader.beginObject()
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: VideoWidgetSettingsResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot",
            reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        // Only a JSON null settings value fails here; any problems inside the object are reported
        // by the nested adapter.
        4 -> settings = videoWidgetSettingsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is skipped as well, so nested objects under unknown keys are
          // passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so if both id and slot are absent, the error names id.
    return VideoWidgetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoWidgetResponse?) {
    // Null is rejected rather than written; callers can wrap this adapter with nullSafe to allow
    // it.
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
    // Writes settings as a nested JSON object through its own adapter.
    videoWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  /**
   * 47 is only the initial capacity; the resulting text is 41 characters.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VideoWidgetResponse").append(')')
    }
}
