/*
 * Converts RTEWidgetSettingsResponse to and from a JSON object with Moshi. Both value adapters are
 * taken from the Moshi instance once, at construction. fromJson matches each member name against
 * options and hands the value to the matching nullable adapter. toJson writes both members in a
 * fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RTEWidgetSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RTEWidgetSettingsResponse>() {
  /**
   * The index order must match the when branches in fromJson: 0 is _hideMobile and 1 is
   * html_content.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "html_content")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "_hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "html_content")

  override fun toString(): String = "GeneratedJsonAdapter(RTEWidgetSettingsResponse)"

  override fun fromJson(reader: JsonReader): RTEWidgetSettingsResponse {
    // Both fields start null and stay null if absent, so an empty object {} gives a response with
    // both properties null rather than an error.
    var _hideMobile: Boolean? = null
    var html_content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> html_content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RTEWidgetSettingsResponse(
        _hideMobile = _hideMobile,
        html_content = html_content
    )
  }

  override fun toJson(writer: JsonWriter, value: RTEWidgetSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written, even when a value is null; how a null is then emitted depends
    // on the writer's serializeNulls setting.
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("html_content")
    nullableStringAdapter.toJson(writer, value.html_content)
    writer.endObject()
  }
}
