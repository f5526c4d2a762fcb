/*
 * Converts AnalyticsSendRequest to and from JSON and delegates the nested payload object to the
 * Moshi adapter for AnalyticsPayloadRequest. Both time and payload are required. An explicit null
 * throws as soon as it is read, while a key that never appears throws only after the object
 * closes.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter

class AnalyticsSendRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsSendRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("time", "payload")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "time")
  private val analyticsPayloadRequestAdapter =
      moshi.adapter<AnalyticsPayloadRequest>(AnalyticsPayloadRequest::class.java, emptySet(), "payload")

  /**
   * Keys may arrive in any order and may repeat, and a later duplicate overwrites the earlier
   * value; unknown keys are skipped together with their values.
   */
  override fun fromJson(reader: JsonReader): AnalyticsSendRequest {
    reader.beginObject()
    var time: String? = null
    var payload: AnalyticsPayloadRequest? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          time = stringAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        1 -> {
          payload = analyticsPayloadRequestAdapter.fromJson(reader)
          if (payload == null) {
            throw Util.unexpectedNull("payload", "payload", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: an object holding only time reads to the end, and then missingProperty throws for
    // payload.
    return AnalyticsSendRequest(
        time = time ?: throw Util.missingProperty("time", "time", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AnalyticsSendRequest?) {
    // Null is rejected instead of being written as JSON null, so nullable use needs this adapter
    // wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("payload")
    analyticsPayloadRequestAdapter.toJson(writer, value.payload)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(AnalyticsSendRequest)"
  }

}
