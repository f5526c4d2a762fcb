/*
 * Converts FileResponse to and from JSON through Moshi. Both fields are optional, so neither
 * absence nor an explicit null raises an error; an empty object {} yields FileResponse(null,
 * null).
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FileResponse>() {

  /**
   * fromJson maps index 0 to fileId and index 1 to senderId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "fileId",
    "senderId"
  )

  /**
   * This nullable String adapter is shared by both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fileId")

  override fun fromJson(reader: JsonReader): FileResponse {
    var fileId: String? = null
    var senderId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fileId = nullableStringAdapter.fromJson(reader)
        1 -> senderId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Fields that never appeared keep their initial null.
    return FileResponse(
      fileId = fileId,
      senderId = senderId
    )
  }

  override fun toJson(writer: JsonWriter, value: FileResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("fileId")
    nullableStringAdapter.toJson(writer, value.fileId)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(FileResponse)"
  }
}
