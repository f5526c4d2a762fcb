/*
 * Converts RegisterDeviceRequest to and from JSON objects with the keys name, token and appType,
 * using one shared String adapter for all three. Reading collects the values in a loop over the
 * object's keys. It then builds the instance through the Kotlin default-arguments constructor, so
 * an absent appType still gets its declared default. Writing emits all three keys in a fixed
 * order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RegisterDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterDeviceRequest>() {
  /**
   * The key order here fixes the indexes that selectName returns in fromJson, so reordering it
   * means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "token", "appType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each do the lookup, which
   * only repeats equivalent work.
   */
  @Volatile
  private var constructorRef: Constructor<RegisterDeviceRequest>? = null

  override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
    // Cleared bits mark the properties read from JSON; the others take their defaults
    var mask0 = -1
    var name: String? = null
    var token: String? = null
    var appType: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          token = stringAdapter.fromJson(reader)
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        2 -> {
          appType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appType",
              "appType", reader)
          // Clears bit 2 (value 4), the third constructor parameter: -1 becomes 0xfffffffb, so the
          // appType that was read is kept instead of being replaced by its default.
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
    val localConstructor: Constructor<RegisterDeviceRequest> = this.constructorRef
        ?: RegisterDeviceRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A JSON null for name or token throws while reading, and an absent key throws here; appType
    // is null when absent, but its mask bit is still set, so the constructor uses its default.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        token ?: throw Util.missingProperty("token", "token", reader),
        appType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterDeviceRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("appType")
    stringAdapter.toJson(writer, value.appType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RegisterDeviceRequest)"
}
