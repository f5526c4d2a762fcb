/*
 * Maps WidgetSettings.DividerWidgetSettings to and from JSON for Moshi, with hideMobile and text
 * as its keys. Because hideMobile may be left out, fromJson builds the result through the Kotlin
 * default-argument constructor. A bit mask records which parameters were read, and that
 * constructor fills in the rest with their defaults. It is found by reflection on first use and
 * cached in constructorRef. toJson needs no such step and writes both keys directly.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_DividerWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.DividerWidgetSettings>() {

  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter<Boolean>(
      Boolean::class.javaPrimitiveType, emptySet(),
      "hideMobile"
    )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.DividerWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.DividerWidgetSettings {
    var hideMobile = false
    var text: String? = null
    // -1 sets every bit, so each defaultable parameter starts out taking its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Clearing bit 0 marks hideMobile as supplied. {"hideMobile":true} leaves mask0 at -2,
          // whereas {"text":"x"} keeps it at -1, so the false passed below gives way to the
          // declared default.
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hideMobile", "hideMobile",
            reader
          )
          // hideMobile was present, so its default must not be used
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<WidgetSettings.DividerWidgetSettings> =
      this.constructorRef ?: WidgetSettings.DividerWidgetSettings::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker slot of the signature looked up above.
    return localConstructor.newInstance(
      hideMobile,
      text,
      mask0,
      null
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: WidgetSettings.DividerWidgetSettings?
  ) {
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("WidgetSettings.DividerWidgetSettings").append(')')
    }
}
