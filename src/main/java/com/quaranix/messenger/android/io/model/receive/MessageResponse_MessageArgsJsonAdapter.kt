/*
 * Reads and writes MessageResponse.MessageArgs as a JSON object with two optional string fields,
 * s1 and s2. fromJson records in a bitmask which of the two appeared and passes the mask to the
 * Kotlin defaults constructor. That constructor is found once by reflection and cached, and a
 * missing key gets the class default rather than null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessageResponse_MessageArgsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse.MessageArgs>() {
  /**
   * Position 0 is s1 and mask bit 0; position 1 is s2 and mask bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("s1", "s2")

  /**
   * One nullable adapter serves both fields, so JSON null is accepted for either.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "s1")

  @Volatile
  private var constructorRef: Constructor<MessageResponse.MessageArgs>? = null

  override fun fromJson(reader: JsonReader): MessageResponse.MessageArgs {
    reader.beginObject()
    // Each cleared bit marks a property read from JSON; set bits make the constructor use defaults
    var mask0 = -1
    var s1: String? = null
    var s2: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          s1 = nullableStringAdapter.fromJson(reader)
          // If only s2 is present, the mask ends as -1 and -3 = -3, so the constructor takes the
          // default for s1 alone.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          s2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MessageResponse.MessageArgs> = this.constructorRef
        ?: MessageResponse.MessageArgs::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null occupies the constructor marker parameter.
    return localConstructor.newInstance(
        s1,
        s2,
        mask0,
        null
    )
  }

  /**
   * Both fields are always written, with null values passed through the nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value: MessageResponse.MessageArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("s1")
    nullableStringAdapter.toJson(writer, value.s1)
    writer.name("s2")
    nullableStringAdapter.toJson(writer, value.s2)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageResponse.MessageArgs)"
}
