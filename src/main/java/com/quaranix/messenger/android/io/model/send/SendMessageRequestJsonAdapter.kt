/*
 * Converts SendMessageRequest to and from JSON objects with the keys clientMessageId, data and
 * attachments, passing each value to a Moshi adapter for its type. fromJson collects the values
 * over the object's keys. It then builds the instance through the Kotlin default-arguments
 * constructor, whose mask tells it whether attachments was present. toJson writes the three keys
 * in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SendMessageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientMessageId", "data",
      "attachments")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientMessageId")

  private val messageDataAdapter: JsonAdapter<SendMessageRequest.MessageData> =
      moshi.adapter(SendMessageRequest.MessageData::class.java, emptySet(), "data")

  /**
   * The parameterized type lets Moshi resolve an adapter for a List of Attachment rather than a
   * raw List.
   */
  private val nullableListOfAttachmentAdapter: JsonAdapter<List<SendMessageRequest.Attachment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          SendMessageRequest.Attachment::class.java), emptySet(), "attachments")

  @Volatile
  private var constructorRef: Constructor<SendMessageRequest>? = null

  override fun fromJson(reader: JsonReader): SendMessageRequest {
    // Cleared bits mark the properties read from JSON; the others take their defaults
    var mask0 = -1
    var clientMessageId: String? = null
    var data: SendMessageRequest.MessageData? = null
    var attachments: List<SendMessageRequest.Attachment>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike data, a JSON null is accepted here, and an absent key also leaves the value null,
        // since this parameter has no default.
        0 -> clientMessageId = nullableStringAdapter.fromJson(reader)
        1 -> {
          data = messageDataAdapter.fromJson(reader)
          if (data == null) {
            throw Util.unexpectedNull("data", "data", reader)
          }
        }
        2 -> {
          attachments = nullableListOfAttachmentAdapter.fromJson(reader)
          // Clears bit 2 even when the JSON value is null; an absent key keeps the bit set and the
          // default null is used, which gives the same result.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<SendMessageRequest> = this.constructorRef
        ?: SendMessageRequest::class.java.getDeclaredConstructor(String::class.java,
        SendMessageRequest.MessageData::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // Only data is required: if it is missing, this throws, while clientMessageId and attachments
    // may reach the constructor as null.
    return localConstructor.newInstance(
        clientMessageId,
        data ?: throw Util.missingProperty("data", "data", reader),
        attachments,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SendMessageRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientMessageId")
    // A null value is written as JSON null; whether the key then appears depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.clientMessageId)
    writer.name("data")
    messageDataAdapter.toJson(writer, value.data)
    writer.name("attachments")
    nullableListOfAttachmentAdapter.toJson(writer, value.attachments)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest)"
}
