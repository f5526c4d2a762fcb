/*
 * Converts JSON objects with target, sender, count and created keys to TimelineLikeResponse and
 * back, using one Moshi adapter per field type, each obtained once when the adapter is built.
 * Reading collects each value and records in a bit mask which optional fields were present. It
 * then calls the class's default-argument constructor through reflection, looking it up on first
 * use and caching it for later reads.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimelineLikeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimelineLikeResponse>() {
  /**
   * The order of names fixes the indices that selectName returns in fromJson: target 0, sender 1,
   * count 2, created 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target", "sender", "count",
      "created")

  private val targetAdapter: JsonAdapter<WebSocketResponse.Target> =
      moshi.adapter(WebSocketResponse.Target::class.java, emptySet(), "target")

  private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "created")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; two first calls may
   * still both do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TimelineLikeResponse>? = null

  override fun fromJson(reader: JsonReader): TimelineLikeResponse? {
    var localConstructorRef = constructorRef
    var target: WebSocketResponse.Target? = null
    var sender: SenderItemResponse? = null
    // Placeholder only: when count is absent its mask bit stays set, and the constructor uses the
    // class's own default instead of this 0.
    var count: Int? = 0
    var created: Boolean? = false
    // Every bit starts set, meaning "use the default"; reading a field clears its bit, bit 2 for
    // count and bit 3 for created.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A required field sent as JSON null fails here, while an absent one fails after the loop
        // with missingProperty.
        0 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
            reader)
        1 -> sender = senderItemResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          // 0xfffffffb clears bit 2 (value 4), so {"count":5} leaves mask0 at -5 and the
          // constructor takes 5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          created = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    if (localConstructorRef == null) {
      // The parameters are the properties followed by the int mask and a marker, matching the
      // synthetic constructor Kotlin emits for default arguments.
      localConstructorRef =
          TimelineLikeResponse::class.java.getDeclaredConstructor(WebSocketResponse.Target::class.java, SenderItemResponse::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // The trailing null fills the marker slot.
    val result = localConstructorRef!!.newInstance(
        target ?: throw Util.missingProperty("target", "target", reader),
        sender ?: throw Util.missingProperty("sender", "sender", reader),
        count,
        created,
        mask0,
        null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: TimelineLikeResponse?) {
    // A null value throws IllegalArgumentException; callers must wrap the adapter in nullSafe to
    // write null.
    requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("target")
    targetAdapter.toJson(writer, value.target)
    writer.name("sender")
    senderItemResponseAdapter.toJson(writer, value.sender)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("created")
    booleanAdapter.toJson(writer, value.created)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TimelineLikeResponse").append(')') }
}
