/*
 * Reads and writes the nested MessageData object that CreateMessageRequestJsonAdapter delegates
 * to, whose only key is message. fromJson scans the object, keeps the last message string it sees,
 * and skips every other key. toJson writes an object with that single key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateMessageRequest_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateMessageRequest.MessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): CreateMessageRequest.MessageData {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for message throws via unexpectedNull, while an absent message key
        // throws via missingProperty after the object ends.
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so that the value of the unknown pair is discarded too
          // and the loop resumes on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateMessageRequest.MessageData(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateMessageRequest.MessageData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateMessageRequest.MessageData)"
}
