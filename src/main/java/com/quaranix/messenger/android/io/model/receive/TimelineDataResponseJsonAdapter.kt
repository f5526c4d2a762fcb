/*
 * Parses TimelineDataResponse while keeping its Kotlin defaults. fromJson records which fields
 * were read in a bit mask and passes that mask to the data class's synthetic default-argument
 * constructor. That constructor is found once by reflection and then cached.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimelineDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineDataResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "edited")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "edited")

  @Volatile
  private var constructorRef: Constructor<TimelineDataResponse>? = null

  override fun fromJson(reader: JsonReader): TimelineDataResponse {
    var message: String?
    var edited: Boolean?
    var mask0 = -1

    reader.beginObject()
    message = null
    edited = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks message as present even if its value was JSON null, so
          // {"message":null} yields null rather than the default empty string.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          edited = nullableBooleanAdapter.fromJson(reader)
          // Bit 1 tracks edited; for {"edited":true}, mask0 ends as 0xfffffffd, so message takes
          // its default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent properties are marked in mask0 so the synthetic constructor applies their defaults
    val localConstructor: Constructor<TimelineDataResponse> = this.constructorRef ?:
        TimelineDataResponse::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // The trailing null fills the DefaultConstructorMarker parameter.
    return localConstructor.newInstance(
        message,
        edited,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimelineDataResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("edited")
    nullableBooleanAdapter.toJson(writer, value_.edited)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TimelineDataResponse)"
}
