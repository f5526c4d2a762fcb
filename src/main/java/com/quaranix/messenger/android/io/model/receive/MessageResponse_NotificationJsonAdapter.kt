/*
 * Reads and writes MessageResponse.Notification, whose JSON key messageKey fills notificationType
 * and whose messageArgs key fills a nested MessageArgs. Both values are decoded by adapters Moshi
 * supplies for their types, and presence is recorded in a two-bit mask. The object comes from the
 * defaults constructor, looked up by reflection once and cached in a volatile field.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessageResponse_NotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse.Notification>() {
  /**
   * messageKey is position 0 and bit 0, and messageArgs is position 1 and bit 1; the property name
   * notificationType never appears as a JSON key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageKey", "messageArgs")

  /**
   * How a messageKey value maps to NotificationType is decided by the adapter Moshi returns for
   * that type; JSON null is accepted.
   */
  private val nullableNotificationTypeAdapter: JsonAdapter<NotificationType?> =
      moshi.adapter(NotificationType::class.java, emptySet(), "notificationType")

  private val nullableMessageArgsAdapter: JsonAdapter<MessageResponse.MessageArgs?> =
      moshi.adapter(MessageResponse.MessageArgs::class.java, emptySet(), "messageArgs")

  @Volatile
  private var constructorRef: Constructor<MessageResponse.Notification>? = null

  override fun fromJson(reader: JsonReader): MessageResponse.Notification {
    reader.beginObject()
    // Each cleared bit marks a property read from JSON; set bits make the constructor use defaults
    var mask0 = -1
    var notificationType: NotificationType? = null
    var messageArgs: MessageResponse.MessageArgs? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notificationType = nullableNotificationTypeAdapter.fromJson(reader)
          // An empty object {} leaves the mask at -1, so both fields take their constructor
          // defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageArgs = nullableMessageArgsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unrecognized keys, including a literal notificationType key, are skipped with their
          // values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MessageResponse.Notification> = this.constructorRef
        ?: MessageResponse.Notification::class.java.getDeclaredConstructor(
            NotificationType::class.java, MessageResponse.MessageArgs::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker slot.
    return localConstructor.newInstance(
        notificationType,
        messageArgs,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageResponse.Notification?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageKey")
    // Written back under messageKey, so the output uses the same key that fromJson reads.
    nullableNotificationTypeAdapter.toJson(writer, value.notificationType)
    writer.name("messageArgs")
    nullableMessageArgsAdapter.toJson(writer, value.messageArgs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.Notification)"
}
