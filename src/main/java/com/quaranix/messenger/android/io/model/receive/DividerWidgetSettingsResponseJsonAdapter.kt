package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Implements moshi's [JsonAdapter] to handle (De)serialization of [DividerWidgetSettingsResponse] data types.
 */
class DividerWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DividerWidgetSettingsResponse>() {
  /**
   * [JsonReader.Options] for (de)serializing [DividerWidgetSettingsResponse].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "_hideMobile",
    "text"
  )
  
  /**
   * [JsonAdapter] for (de)serializing [_hideMobile] of [DividerWidgetSettingsResponse].
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
    "_hideMobile")
  
  /**
   * [JsonAdapter] for (de)serializing [text] of [DividerWidgetSettingsResponse].
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "text")
  
  /**
   * Deserializes incoming data from a json string to a [DividerWidgetSettingsResponse] object.
   *
   * @param reader (De)serializing object to request a json object from stream.
   *
   * @return DividerWidgetSettingsResponse object containing the values of the json string.
   */
  override fun fromJson(reader: JsonReader): DividerWidgetSettingsResponse {
    // Both fields stay null when their key is absent. An explicit JSON null also gives null, so
    // the two cases cannot be told apart, and an empty object yields (null, null).
    var _hideMobile: Boolean? = null
    var text: String? = null
    
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here, because the nullable adapter passes a JSON null straight through. No
        // field is required, so nothing is thrown after the loop.
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DividerWidgetSettingsResponse(
      _hideMobile,
      text
    )
  }
  
  /**
   * Serializes outgoing data from a [DividerWidgetSettingsResponse] object to a json string.
   *
   * @param writer (De)serializing object to submit a json object to stream.
   * @param value  [DividerWidgetSettingsResponse] object to convert into a json string value.
   */
  override fun toJson(writer: JsonWriter, value: DividerWidgetSettingsResponse?) {
    // Only the settings object itself must be non-null; its fields may be null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    writer.beginObject()
    // Whether a null field is written as JSON null or left out depends on the writer's
    // serializeNulls setting.
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
  
  /**
   * Returns the name of this adapter.
   */
  override fun toString(): String = "GeneratedJsonAdapter(DividerWidgetSettingsResponse)"
}
