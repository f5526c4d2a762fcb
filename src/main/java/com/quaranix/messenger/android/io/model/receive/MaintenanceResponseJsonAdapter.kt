/*
 * Reads and writes MaintenanceResponse as JSON with Moshi. fromJson walks the object once, matches
 * each key to an index in options and stores its value in a local. It then calls the constructor
 * directly with named arguments. Every property is nullable, so a missing key or a JSON null
 * leaves that property null, and no key is required.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MaintenanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "headline",
      "message", "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Uses the boxed Boolean type so that a JSON null reads as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  override fun fromJson(reader: JsonReader): MaintenanceResponse {
    reader.beginObject()
    var type: String? = null
    var id: String? = null
    var headline: String? = null
    var message: String? = null
    var active: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          id = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          headline = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          message = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          active = nullableBooleanAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are not rejected: the last value read for a name is the one passed here.
    return MaintenanceResponse(
        type = type,
        id = id,
        headline = headline,
        message = message,
        active = active
    )
  }

  /**
   * Throws for a null value rather than writing JSON null. As the message says, callers that need
   * nulls wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: MaintenanceResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value.active)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MaintenanceResponse").append(')')
    }
}
