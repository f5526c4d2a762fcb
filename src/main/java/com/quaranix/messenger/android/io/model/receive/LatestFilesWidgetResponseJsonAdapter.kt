/*
 * Reads and writes a LatestFilesWidgetResponse as a JSON object with keys id, key, slot, priority
 * and settings. The three string keys share one String adapter, priority uses an Int adapter, and
 * settings goes to the adapter for LatestFilesWidgetSettingsResponse, which parses the nested
 * object while this reader is still inside the outer one. All five fields are required and
 * non-null, and they are checked only once the object is closed.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LatestFilesWidgetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestFilesWidgetResponse>() {
  /**
   * The indexes 0 to 4 returned by selectName follow this order and must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key",
      "slot", "priority", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val latestFilesWidgetSettingsResponseAdapter: JsonAdapter<LatestFilesWidgetSettingsResponse>
      = moshi.adapter(LatestFilesWidgetSettingsResponse::class.java, emptySet(), "settings")

  public override fun fromJson(reader: JsonReader): LatestFilesWidgetResponse {
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    // A nullable local lets absence be told apart from zero: {"priority":0} yields 0, while a
    // missing key leaves null and throws missingProperty below.
    var priority: Int? = null
    var settings: LatestFilesWidgetSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot",
            reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        4 -> settings = latestFilesWidgetSettingsResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several keys are missing, only the first one in
    // the order id, key, slot, priority, settings is reported.
    return LatestFilesWidgetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LatestFilesWidgetResponse?): Unit
      {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are always written in this order, whatever order they were read in.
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
    latestFilesWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LatestFilesWidgetResponse").append(')') }
}
