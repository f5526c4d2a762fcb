/*
 * Reads and writes MessageResponse.MessageData, which has an optional message string, an optional
 * nested Notification and a non-null deleted flag. fromJson tracks present keys in a bitmask and
 * hands the nested notification object to the Notification adapter Moshi supplies. It builds the
 * result through the cached reflective defaults constructor. toJson emits the three fields under
 * the same names.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessageResponse_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse.MessageData>() {
  /**
   * Positions 0 to 2 match the when branches and mask bits 0 to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "notification",
      "deleted")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableNotificationAdapter: JsonAdapter<MessageResponse.Notification?> =
      moshi.adapter(MessageResponse.Notification::class.java, emptySet(), "notification")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "deleted")

  @Volatile
  private var constructorRef: Constructor<MessageResponse.MessageData>? = null

  override fun fromJson(reader: JsonReader): MessageResponse.MessageData {
    // This is a placeholder for the primitive parameter; when deleted is absent, bit 2 stays set
    // and the constructor uses the class default instead of this false.
    var deleted: Boolean = false
    reader.beginObject()
    // Each cleared bit marks a property read from JSON; set bits make the constructor use defaults
    var mask0 = -1
    var message: String? = null
    var notification: MessageResponse.Notification? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          notification = nullableNotificationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for deleted is rejected, while an absent deleted falls back to the
          // default.
          deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
              "deleted", reader)
          // Example: a body holding only deleted leaves the mask at -5, so message and
          // notification take their defaults.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys and their values are consumed so parsing continues at the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MessageResponse.MessageData> = this.constructorRef
        ?: MessageResponse.MessageData::class.java.getDeclaredConstructor(String::class.java,
            MessageResponse.Notification::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker slot of the synthetic constructor.
    return localConstructor.newInstance(
        message,
        notification,
        deleted,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageResponse.MessageData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("notification")
    nullableNotificationAdapter.toJson(writer, value.notification)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.MessageData)"
}
