/*
 * Maps CreateMessageRequest to a JSON object with a clientMessageId string and a nested
 * messageData object. The nested object is not parsed here: both directions hand it to the
 * MessageData adapter that Moshi supplies, which reads or writes the inner object holding message.
 * Both fields are required on read and are written in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateMessageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientMessageId", "messageData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientMessageId")

  /**
   * This adapter is obtained from Moshi rather than constructed directly, so whichever adapter
   * this Moshi instance resolves for MessageData is the one used.
   */
  private val messageDataAdapter: JsonAdapter<CreateMessageRequest.MessageData> =
      moshi.adapter(CreateMessageRequest.MessageData::class.java, emptySet(), "messageData")

  override fun fromJson(reader: JsonReader): CreateMessageRequest {
    var clientMessageId: String? = null
    var messageData: CreateMessageRequest.MessageData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "clientMessageId", "clientMessageId", reader)
        // The delegate consumes the entire nested object, leaving the reader at the next key of
        // the outer object, and a null value is rejected.
        1 -> messageData = messageDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageData",
            "messageData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required, so {"clientMessageId":"c1"} on its own fails with missingProperty
    // for messageData.
    return CreateMessageRequest(
        clientMessageId = clientMessageId ?: throw Util.missingProperty("clientMessageId",
            "clientMessageId", reader),
        messageData = messageData ?: throw Util.missingProperty("messageData", "messageData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateMessageRequest?) {
    // Null requests are not written as JSON null; wrap this adapter with nullSafe() to get that
    // output.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientMessageId")
    stringAdapter.toJson(writer, value.clientMessageId)
    writer.name("messageData")
    messageDataAdapter.toJson(writer, value.messageData)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateMessageRequest)"
}
