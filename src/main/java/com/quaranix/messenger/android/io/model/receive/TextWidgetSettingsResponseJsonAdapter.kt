/*
 * Reads and writes TextWidgetSettingsResponse, whose two fields are both optional. No null or
 * missing-property checks are made, so an absent field and an explicit JSON null both end as null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TextWidgetSettingsResponse>() {
  /**
   * Indexes 0 and 1 here are the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "md_text")

  /**
   * javaObjectType requests the boxed Boolean adapter, so a JSON null is read as null rather than
   * rejected as it would be for a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "md_text")

  override fun fromJson(reader: JsonReader): TextWidgetSettingsResponse {
    var _hideMobile: Boolean? = null
    var md_text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> md_text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unrecognised names and their values are skipped, including nested objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TextWidgetSettingsResponse(
        _hideMobile = _hideMobile,
        md_text = md_text
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: TextWidgetSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    // Null fields are passed to the writer as nulls, and whether the name is emitted then depends
    // on the writer's null-serialising setting.
    nullableBooleanAdapter.toJson(writer, value_._hideMobile)
    writer.name("md_text")
    nullableStringAdapter.toJson(writer, value_.md_text)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TextWidgetSettingsResponse)"
}
