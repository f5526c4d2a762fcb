/*
 * Converts WidgetSettings.TextWidgetSettings to and from a JSON object using Moshi. fromJson reads
 * hideMobile and text, skips other keys, and builds the object through a cached reflective
 * defaults constructor whose mask decides whether hideMobile takes its default. toJson writes both
 * fields.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_TextWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.TextWidgetSettings>() {

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.TextWidgetSettings>? = null

  /**
   * Index 0 is hideMobile and 1 is text, matching the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.TextWidgetSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): WidgetSettings.TextWidgetSettings {
    var hideMobile: Boolean = false
    reader.beginObject()

    // a set bit tells the defaults constructor to use the default value for that parameter
    var mask0 = -1
    var text: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in stored JSON do not fail
          // the decode.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile",
               "hideMobile", reader)
          // Clearing bit 0 turns the mask from -1 into -2, which tells the constructor that
          // hideMobile was present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> text = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The parameter types are the two fields, then the int mask and the marker. The lookup happens
    // once, and the result is reused through constructorRef.
    val localConstructor: Constructor<WidgetSettings.TextWidgetSettings> =
        this.constructorRef ?: WidgetSettings.TextWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // No key is required here, so an empty object still decodes. text is passed as read and is
    // null when it was absent or null.
    return localConstructor.newInstance(
        hideMobile,
        text,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.TextWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
