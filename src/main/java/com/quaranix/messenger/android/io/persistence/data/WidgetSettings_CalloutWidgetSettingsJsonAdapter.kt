/*
 * Converts WidgetSettings.CalloutWidgetSettings to and from JSON for Moshi. fromJson reads an
 * object key by key into nullable locals. A JSON null for hideMobile or calloutScreen is rejected
 * as soon as it is read, but a missing one is reported only after the object ends. text stays null
 * when absent. toJson emits hideMobile, text and calloutScreen in that order, using the same
 * delegate adapters, which the constructor resolves from Moshi once.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSettings_CalloutWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.CalloutWidgetSettings>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("hideMobile", "text", "calloutScreen")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter<Boolean>(
      Boolean::class.javaPrimitiveType, emptySet(),
      "hideMobile"
    )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "text")

  private val calloutAlertTypeAdapter: JsonAdapter<CalloutAlertType> =
    moshi.adapter<CalloutAlertType>(CalloutAlertType::class.java, emptySet(), "calloutScreen")

  override fun fromJson(reader: JsonReader): WidgetSettings.CalloutWidgetSettings {
    var hideMobile: Boolean? = null
    var text: String? = null
    var calloutScreen: CalloutAlertType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "hideMobile", "hideMobile",
          reader
        )
        1 -> text = nullableStringAdapter.fromJson(reader)
        2 -> calloutScreen = calloutAlertTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "calloutScreen", "calloutScreen", reader
        )
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required arguments are checked in order, so an object that lacks both reports hideMobile
    // first; for example, {"text":"Hi"} throws for hideMobile.
    return WidgetSettings.CalloutWidgetSettings(
        hideMobile ?: throw Util.missingProperty("hideMobile", "hideMobile", reader),
        text,
        calloutScreen ?: throw Util.missingProperty("calloutScreen", "calloutScreen", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.CalloutWidgetSettings?) {
    if (value == null) {
      throw NullPointerException(
          "value was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    // All three names are written even when text is null; Moshi's JsonWriter drops a null-valued
    // name unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("calloutScreen")
    calloutAlertTypeAdapter.toJson(writer, value.calloutScreen)
    writer.endObject()
  }

  /**
   * 58 is the exact length of the produced string: 21 for the prefix, 36 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("WidgetSettings.CalloutWidgetSettings").append(')')
    }
}
