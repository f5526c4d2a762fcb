/*
 * Converts a TextWidgetResponse to and from a JSON object with five required fields. fromJson
 * collects each recognised field into a local variable, skips unknown names, and builds the object
 * only after the closing brace. toJson writes every field back in a fixed order. The settings
 * value is handed to the adapter Moshi supplies for TextWidgetSettingsResponse, so nested parsing
 * follows that adapter's rules.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TextWidgetResponse>() {
  /**
   * selectName returns the index of a matching name in this list, so the order here must match the
   * 0–4 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
      "settings")

  /**
   * One String adapter serves id, key and slot.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val textWidgetSettingsResponseAdapter: JsonAdapter<TextWidgetSettingsResponse> =
      moshi.adapter(TextWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): TextWidgetResponse {
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: TextWidgetSettingsResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once, and a repeated name simply
        // overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot",
            reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        4 -> settings = textWidgetSettingsResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown names (index -1) are consumed together with their values, so extra fields in
          // the object are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is still null here and throws a missing-property error, for
    // example when an object lacks "priority".
    return TextWidgetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: TextWidgetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value_.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("settings")
    textWidgetSettingsResponseAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TextWidgetResponse)"
}
