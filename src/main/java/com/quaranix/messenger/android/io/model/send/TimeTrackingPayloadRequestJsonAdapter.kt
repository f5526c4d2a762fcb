/*
 * Maps TimeTrackingPayloadRequest to and from a JSON object with the string keys from, to and
 * client. fromJson loops over the keys and sends each known one through the shared String adapter
 * into a nullable local. It skips all other keys and requires all three values after endObject.
 * toJson writes them back in the fixed order from, to, client.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeTrackingPayloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTrackingPayloadRequest>() {

  /**
   * The indices 0, 1 and 2 that selectName returns follow this order, and the when branches below
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "from",
      "to",
      "client"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "from")

  override fun fromJson(reader: JsonReader): TimeTrackingPayloadRequest {
    reader.beginObject()
    var from: String? = null
    var to: String? = null
    var client: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> from = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("from", "from", reader)
        1 -> to = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("to", "to", reader)
        2 -> client = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("client", "client", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"to": "b", "client": "c"}, the loop ends with from still null, so construction throws
    // missingProperty for from.
    return TimeTrackingPayloadRequest(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        client = client ?: throw Util.missingProperty("client", "client", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeTrackingPayloadRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    stringAdapter.toJson(writer, value.from)
    writer.name("to")
    stringAdapter.toJson(writer, value.to)
    writer.name("client")
    stringAdapter.toJson(writer, value.client)
    writer.endObject()
  }

  /**
   * The capacity of 50 is only a starting size for the 48-character label; the builder grows if it
   * needs more room.
   */
  override fun toString(): String = buildString(50) {
		append("GeneratedJsonAdapter(")
		append("TimeTrackingPayloadRequest")
		append(')')
	}
}
