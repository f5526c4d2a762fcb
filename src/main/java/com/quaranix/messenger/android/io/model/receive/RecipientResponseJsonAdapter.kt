/*
 * Moshi adapter for RecipientResponse, which carries no properties: fromJson consumes and discards
 * every member of the object, and toJson writes an empty object.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecipientResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecipientResponse>() {
  /**
   * An empty option set makes selectName return -1 for every name, so every member takes the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = "GeneratedJsonAdapter(RecipientResponse)"

  override fun fromJson(reader: JsonReader): RecipientResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any input object, for example {"a":1}, yields the same empty RecipientResponse.
    return RecipientResponse()
  }

  override fun toJson(writer: JsonWriter, value: RecipientResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
