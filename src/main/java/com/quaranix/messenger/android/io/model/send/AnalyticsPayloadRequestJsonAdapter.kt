/*
 * Converts AnalyticsPayloadRequest to and from JSON. fromJson requires entityId and entityType but
 * lets client be absent, and it records in a bitmask whether client was seen. Construction then
 * goes through the Kotlin defaults constructor, which fills in client's default while that bit
 * stays set. The reflected constructor is looked up once and cached in a volatile field shared
 * across calls.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter

import java.lang.reflect.Constructor

class AnalyticsPayloadRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsPayloadRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("entityId", "entityType", "client")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "entityId")
  private val analyticsEventTypeAdapter =
      moshi.adapter<AnalyticsEventType>(AnalyticsEventType::class.java, emptySet(), "entityType")

  /**
   * Cached between calls; if two threads race, both may look it up, which only repeats the same
   * reflection.
   */
  @Volatile
  private var constructorRef: Constructor<AnalyticsPayloadRequest>? = null

  override fun fromJson(reader: JsonReader): AnalyticsPayloadRequest {
    reader.beginObject()
    var entityId: String? = null
    var entityType: AnalyticsEventType? = null
    var client: String? = null
    // With every bit set, every parameter takes its default; only the bit for client (value 4,
    // parameter index 2) is ever cleared here.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entityId = stringAdapter.fromJson(reader)
          if (entityId == null) {
            throw Util.unexpectedNull("entityId", "entityId", reader)
          }
        }
        1 -> {
          entityType = analyticsEventTypeAdapter.fromJson(reader)
          if (entityType == null) {
            throw Util.unexpectedNull("entityType", "entityType", reader)
          }
        }
        // The value -1 and -5 gives binary ...11111011, which clears bit 2 so client's own value
        // is used; an explicit JSON null still throws rather than falling back to the default.
        2 -> {
          client = stringAdapter.fromJson(reader)
          if (client == null) {
            throw Util.unexpectedNull("client", "client", reader)
          }
          // client was given, so its default must not be applied
          mask = mask and -5
        }
      }
    }
    reader.endObject()
    // The signature is the three properties followed by the Int mask and the marker type, matching
    // the shape of the defaults constructor.
    val localConstructor = constructorRef
        ?: AnalyticsPayloadRequest::class.java.getDeclaredConstructor(
            String::class.java, AnalyticsEventType::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
              constructorRef = it
            }
    // entityId and entityType throw if they were never seen. client can be null here only while
    // its mask bit is still set, and then the constructor substitutes the default. The trailing
    // null fills the marker slot.
    return localConstructor.newInstance(
        entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
        entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
        client,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AnalyticsPayloadRequest?) {
    // Writing always emits all three keys, including client even when it holds its default.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entityId")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("entityType")
    analyticsEventTypeAdapter.toJson(writer, value.entityType)
    writer.name("client")
    stringAdapter.toJson(writer, value.client)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AnalyticsPayloadRequest)"
  }

}
