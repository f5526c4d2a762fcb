package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Implements moshi's [JsonAdapter] to handle (De)serialization of [DownloadWidgetDataResponse] data types.
 */
class DownloadWidgetDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadWidgetDataResponse>() {
  /**
   * [JsonReader.Options] for (de)serializing [DownloadWidgetDataResponse].
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "accessibleFiles"
  )
  
  /**
   * [JsonAdapter] for (de)serializing [accessibleFiles] of [DownloadWidgetDataResponse].
   */
  private val listOfWidgetAppResponseAdapter: JsonAdapter<List<WidgetAppResponse>> = moshi.adapter(
    Types.newParameterizedType(List::class.java, WidgetAppResponse::class.java), emptySet(),
    "accessibleFiles")
  
  /**
   * Deserializes incoming data from a json string to a [DownloadWidgetDataResponse] object.
   *
   * @param reader (De)serializing object to request a json object from stream.
   *
   * @return DownloadWidgetDataResponse object containing the values of the json string.
   */
  override fun fromJson(reader: JsonReader): DownloadWidgetDataResponse {
    // Stays null until the key is seen, which marks it as absent.
    var accessibleFiles: List<WidgetAppResponse>? = null
    
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted as an empty list; only an explicit JSON null is rejected.
        // Each element is parsed by the WidgetAppResponse adapter, and any failure there
        // propagates out of this call.
        0 -> accessibleFiles = listOfWidgetAppResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessibleFiles", "accessibleFiles", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A payload without accessibleFiles throws missingProperty instead of defaulting to an empty
    // list.
    return DownloadWidgetDataResponse(
      accessibleFiles ?: throw Util.missingProperty("accessibleFiles", "accessibleFiles", reader)
    )
  }
  
  /**
   * Serializes outgoing data from a [DownloadWidgetDataResponse] object to a json string.
   *
   * @param writer (De)serializing object to submit a json object to stream.
   * @param value  [DownloadWidgetDataResponse] object to convert into a json string value.
   */
  override fun toJson(writer: JsonWriter, value: DownloadWidgetDataResponse?) {
    // A null value is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    writer.beginObject()
    writer.name("accessibleFiles")
    // The list is written as a JSON array, so an empty list gives [].
    listOfWidgetAppResponseAdapter.toJson(writer, value.accessibleFiles)
    writer.endObject()
  }
  
  /**
   * Returns the name of this adapter.
   */
  override fun toString(): String = "GeneratedJsonAdapter(DownloadWidgetDataResponse)"
}
