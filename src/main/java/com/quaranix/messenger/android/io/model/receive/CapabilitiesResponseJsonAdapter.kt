/*
 * Moshi adapter that turns a JSON object with a single "preview" key into CapabilitiesResponse and
 * back. Reading matches keys against the precomputed options and decodes preview with one nested
 * list-of-maps adapter. It records in a bitmask whether preview was present, then builds the
 * object through Kotlin's synthetic defaults constructor, which is cached after the first lookup.
 * Writing always emits the preview key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CapabilitiesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CapabilitiesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preview")
  private val listOfMapOfStringListOfMapOfStringStringAdapter:
      JsonAdapter<List<Map<String, List<Map<String, String>>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java,
          String::class.java, String::class.java)))), emptySet(), "preview")

  @Volatile
  private var constructorRef: Constructor<CapabilitiesResponse>? = null

  override fun fromJson(reader: JsonReader): CapabilitiesResponse {
    var preview: List<Map<String, List<Map<String, String>>>>? = null
    // Each set bit asks the constructor to use that parameter's default, and all bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preview = listOfMapOfStringListOfMapOfStringStringAdapter.fromJson(reader)
          if (preview == null) {
            // A preview that is present but JSON null is rejected rather than replaced by the
            // default.
            throw Util.unexpectedNull("preview", "preview", reader)
          }
          // Clears bit 0, so -1 becomes -2 and the constructor uses the decoded preview instead of
          // its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<CapabilitiesResponse> = constructorRef ?:
        CapabilitiesResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(preview, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: CapabilitiesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preview")
    listOfMapOfStringListOfMapOfStringStringAdapter.toJson(writer, value.preview)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CapabilitiesResponse").append(')') }
}
