/*
 * Maps TimeTrackingRequest to and from a JSON object that holds a string time and a nested payload
 * object. The payload is handed to an adapter taken from the same Moshi instance, so that
 * adapter's own field rules apply inside the nested object. This adapter only checks that both
 * keys appear with non-null values.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeTrackingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TimeTrackingRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("time", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")

  private val timeTrackingPayloadRequestAdapter: JsonAdapter<TimeTrackingPayloadRequest> =
      moshi.adapter(TimeTrackingPayloadRequest::class.java, emptySet(), "payload")

  override fun fromJson(reader: JsonReader): TimeTrackingRequest {
    reader.beginObject()
    var time: String? = null
    var payload: TimeTrackingPayloadRequest? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("time", "time", reader)
        // The nested adapter reads the whole payload object, so a payload that lacks from fails
        // here, before the outer check for time runs.
        1 -> payload = timeTrackingPayloadRequestAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeTrackingRequest(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TimeTrackingRequest?) {
    // A null request is refused before anything is written; the payload property itself is typed
    // as non-null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("payload")
    timeTrackingPayloadRequestAdapter.toJson(writer, value.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(")
		append("TimeTrackingRequest")
		append(')')
	}
}
