/*
 * Converts LatestFilesWidgetSettingsResponse to and from JSON using four keys. Three fields use
 * nullable adapters, so either a JSON null or an absent key leaves them null, and only _fileCount
 * is checked for presence and non-null value. toJson passes all four values, including null ones,
 * to their adapters in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LatestFilesWidgetSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestFilesWidgetSettingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile",
      "_app", "_fileCount", "_title")

  /**
   * The boxed Boolean type is requested so that this adapter can return null, matching the
   * nullable _hideMobile field.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

  private val nullableWidgetAppResponseAdapter: JsonAdapter<WidgetAppResponse?> =
      moshi.adapter(WidgetAppResponse::class.java, emptySet(), "_app")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "_fileCount")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_title")

  public override fun fromJson(reader: JsonReader): LatestFilesWidgetSettingsResponse {
    var _hideMobile: Boolean? = null
    var _app: WidgetAppResponse? = null
    // Kept nullable only to detect a missing key; a present value such as 0 passes, while absence
    // throws missingProperty when the object is built.
    var _fileCount: Int? = null
    var _title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check follows here, so {"_hideMobile":null} and an omitted key both end up as
        // null.
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> _app = nullableWidgetAppResponseAdapter.fromJson(reader)
        2 -> _fileCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_fileCount",
            "_fileCount", reader)
        3 -> _title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only _fileCount can fail at this point; the other three values are passed through as read.
    return LatestFilesWidgetSettingsResponse(
        _hideMobile = _hideMobile,
        _app = _app,
        _fileCount = _fileCount ?: throw Util.missingProperty("_fileCount", "_fileCount", reader),
        _title = _title
    )
  }

  public override fun toJson(writer: JsonWriter, value: LatestFilesWidgetSettingsResponse?):
      Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("_app")
    nullableWidgetAppResponseAdapter.toJson(writer, value._app)
    writer.name("_fileCount")
    intAdapter.toJson(writer, value._fileCount)
    writer.name("_title")
    nullableStringAdapter.toJson(writer, value._title)
    writer.endObject()
  }

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("LatestFilesWidgetSettingsResponse").append(')') }
}
