/*
 * Converts DownloadsWidgetSettingsResponse to and from JSON. Every field is nullable, so an absent
 * key and an explicit null both end as null, and fromJson never fails for missing data. It still
 * fails when a value has the wrong JSON type for its delegate adapter. For example,
 * {"_title":"X","extra":1} yields (null, null, "X").
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DownloadsWidgetSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DownloadsWidgetSettingsResponse>() {
  override fun toString() = "GeneratedJsonAdapter(DownloadsWidgetSettingsResponse)"
  private val options = JsonReader.Options.of("_hideMobile", "_files", "_title")
  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "_hideMobile")
  /**
   * The parameterized type keeps the element type, so Moshi decodes each list item with the
   * WidgetAppResponse adapter.
   */
  private val nullableListOfWidgetAppResponseAdapter =
      moshi.adapter<List<WidgetAppResponse>?>(Types.newParameterizedType(List::class.java,
          WidgetAppResponse::class.java), emptySet(), "_files")
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "_title")

  override fun fromJson(reader: JsonReader): DownloadsWidgetSettingsResponse {
    var _hideMobile: Boolean? = null
    var _files: List<WidgetAppResponse>? = null
    var _title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Without a null check, a JSON null and a missing key give the same result.
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> _files = nullableListOfWidgetAppResponseAdapter.fromJson(reader)
        2 -> _title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DownloadsWidgetSettingsResponse(_hideMobile, _files, _title)
  }

  override fun toJson(writer: JsonWriter, value: DownloadsWidgetSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // A null field is handed to its delegate, and the writer's serializeNulls setting decides
    // whether it is written as null or dropped.
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("_files")
    nullableListOfWidgetAppResponseAdapter.toJson(writer, value._files)
    writer.name("_title")
    nullableStringAdapter.toJson(writer, value._title)
    writer.endObject()
  }
}
