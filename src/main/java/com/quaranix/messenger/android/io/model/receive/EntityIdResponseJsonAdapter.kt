/*
 * Converts EntityIdResponse to and from JSON. Both fields are required: an explicit null throws
 * unexpectedNull while reading, and a key that never appeared throws missingProperty once the
 * object closes. Unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EntityIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EntityIdResponse>() {
  override fun toString() = "GeneratedJsonAdapter(EntityIdResponse)"
  private val options = JsonReader.Options.of("id", "typeName")
  /**
   * Both fields are strings, so one adapter serves id and typeName.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): EntityIdResponse {
    var id: String? = null
    var typeName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> typeName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeName",
            "typeName", reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"id":"7"} reaches here with typeName still null and throws missingProperty for
    // typeName.
    return EntityIdResponse(
        id ?: throw missingProperty("id", "id", reader),
        typeName ?: throw missingProperty("typeName", "typeName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EntityIdResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.endObject()
  }
}
