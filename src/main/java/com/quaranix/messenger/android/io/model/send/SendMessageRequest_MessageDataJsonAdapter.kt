/*
 * Reads and writes SendMessageRequest.MessageData as a JSON object that holds one required,
 * non-null string, message.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequest_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageRequest.MessageData>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "message"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): SendMessageRequest.MessageData {
    reader.beginObject()
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for message throws at once; if the message key appears twice, the later
        // value overwrites the earlier one.
        0 -> message = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A missing message key throws missingProperty once the object closes, so {} is rejected,
    // while {"message": "hi", "x": 1} yields message "hi".
    reader.endObject()
    return SendMessageRequest.MessageData(
        message = message
            ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendMessageRequest.MessageData?) {
    // Null values are refused; a caller that may pass null needs the nullSafe() wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
		append("GeneratedJsonAdapter(")
		append("SendMessageRequest.MessageData")
		append(')')
	}
}
