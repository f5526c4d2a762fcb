/*
 * Reads and writes LanguagesResponse as JSON using Moshi. fromJson records which optional booleans
 * were present in a bitmask. It passes that mask with the values to the data class's
 * default-argument constructor, which is found by reflection once and then cached, so absent keys
 * get their Kotlin defaults. selected and displayedLanguageText are never read or written. toJson
 * emits only language, active and defaultLanguage.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LanguagesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LanguagesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "active",
      "defaultLanguage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  @Volatile
  private var constructorRef: Constructor<LanguagesResponse>? = null

  override fun fromJson(reader: JsonReader): LanguagesResponse {
    var language: String? = null
    var active: Boolean? = false
    var defaultLanguage: Boolean? = false
    // -1 sets every bit, so every defaulted parameter starts out using its default, with bit n
    // matching constructor parameter n.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        1 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
          // 0xfffffffd clears bit 1 (value 2), which is active's parameter position. If both
          // booleans are present, the mask becomes -1 & ~2 & ~4 = -7, and bits 3 and 4 stay set.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          defaultLanguage = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("defaultLanguage", "defaultLanguage", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor = constructorRef
    val constructor: Constructor<LanguagesResponse> = if (localConstructor == null) {
      // Five declared parameters are followed by the Int mask and the marker type, matching the
      // arguments passed below.
      val newConstructor = LanguagesResponse::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = newConstructor
      newConstructor
    } else {
      localConstructor
    }
    // The false and null given for the two transient fields are replaced by their defaults because
    // mask bits 3 and 4 are never cleared. The final null fills the marker slot.
    return constructor.newInstance(
        language ?: throw Util.missingProperty("language", "language", reader),
        active,
        defaultLanguage,
        false,
        null,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: LanguagesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("defaultLanguage")
    booleanAdapter.toJson(writer, value.defaultLanguage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LanguagesResponse)"
}
