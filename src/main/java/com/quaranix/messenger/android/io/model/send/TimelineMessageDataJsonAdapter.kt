/*
 * Reads and writes TimelineMessageData as a JSON object with one required, non-null string,
 * message; unknown keys are skipped on read.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimelineMessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineMessageData>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "message"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): TimelineMessageData {
    reader.beginObject()
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A message that is present but null fails here with unexpectedNull, while a missing one
        // fails later with missingProperty.
        0 -> message = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimelineMessageData(
        message = message
            ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimelineMessageData?)
      { if (value == null) {
    throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
  }
  else {
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  } }

  /**
   * The capacity of 45 is larger than the 41-character label
   * GeneratedJsonAdapter(TimelineMessageData), so the builder never has to grow.
   */
  override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(")
		append("TimelineMessageData")
		append(')')
	}
}
