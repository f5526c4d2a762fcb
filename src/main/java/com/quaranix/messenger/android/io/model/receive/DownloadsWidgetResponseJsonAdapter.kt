/*
 * Converts DownloadsWidgetResponse to and from a JSON object through Moshi. The delegate adapters
 * are looked up once in the constructor and reused on every call. fromJson accepts keys in any
 * order and collects them into local nullables. It builds the object only after the closing brace,
 * and all five fields are required. toJson always writes the five names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DownloadsWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadsWidgetResponse>() {
  override fun toString() = "GeneratedJsonAdapter(DownloadsWidgetResponse)"
  /**
   * The index of each name here is the number matched in the when of fromJson, so reordering or
   * inserting names means renumbering those branches.
   */
  private val options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "priority")
  private val downloadsWidgetSettingsResponseAdapter =
      moshi.adapter<DownloadsWidgetSettingsResponse>(DownloadsWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): DownloadsWidgetResponse {
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: DownloadsWidgetSettingsResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a name not listed in options; a later duplicate key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slot", "slot",
            reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority",
            "priority", reader)
        4 ->
            settings = downloadsWidgetSettingsResponseAdapter.fromJson(reader) ?:
                throw unexpectedNull("settings", "settings", reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here with missingProperty, while an explicit null already failed above
    // with unexpectedNull; for example, {"id":"a","key":"b","slot":"c","priority":1} throws
    // missingProperty for settings.
    return DownloadsWidgetResponse(
        id ?: throw missingProperty("id", "id", reader),
        key ?: throw missingProperty("key", "key", reader),
        slot ?: throw missingProperty("slot", "slot", reader),
        priority ?: throw missingProperty("priority", "priority", reader),
        settings ?: throw missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DownloadsWidgetResponse?) {
    // A null cannot be written as an object here; callers that need null output use nullSafe().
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
    downloadsWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
