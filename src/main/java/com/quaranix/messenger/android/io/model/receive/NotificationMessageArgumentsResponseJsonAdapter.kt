/*
 * Maps NotificationMessageArgumentsResponse to and from a JSON object with keys s1 to s4, all
 * optional. This adapter has no presence or null checks: a missing key or a JSON null simply
 * leaves that property null. Unknown keys are skipped. toJson always names all four keys in order,
 * and whether a null property actually appears in the output depends on the writer's
 * null-serialization setting.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationMessageArgumentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessageArgumentsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("s1", "s2", "s3", "s4")
  /**
   * One adapter serves all four keys, and its results are stored without null checks.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "s1")

  override fun fromJson(reader: JsonReader): NotificationMessageArgumentsResponse {
    reader.beginObject()
    var s1: String? = null
    var s2: String? = null
    var s3: String? = null
    var s4: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key replaces the earlier value, including with null.
        0 -> s1 = nullableStringAdapter.fromJson(reader)
        1 -> s2 = nullableStringAdapter.fromJson(reader)
        2 -> s3 = nullableStringAdapter.fromJson(reader)
        3 -> s4 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No key is required, so an empty object {} yields all four properties null.
    return NotificationMessageArgumentsResponse(
        s1 = s1,
        s2 = s2,
        s3 = s3,
        s4 = s4
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationMessageArgumentsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order of s1 to s4 is fixed and independent of the input order.
    writer.beginObject()
    writer.name("s1")
    nullableStringAdapter.toJson(writer, value.s1)
    writer.name("s2")
    nullableStringAdapter.toJson(writer, value.s2)
    writer.name("s3")
    nullableStringAdapter.toJson(writer, value.s3)
    writer.name("s4")
    nullableStringAdapter.toJson(writer, value.s4)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationMessageArgumentsResponse)"
}
