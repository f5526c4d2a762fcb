/*
 * Reads and writes WidgetSettings.ButtonWidgetSettings as a JSON object through Moshi. The
 * constructor fetches delegate adapters for the boolean, nullable string and ButtonType fields
 * from Moshi once, and every call reuses them. fromJson matches each key against a fixed name
 * table, gathers the values in locals and builds the object after the closing brace. toJson writes
 * the same four keys in a fixed order. hideMobile and buttonType must be present and non-null,
 * while text and url may be null or absent.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSettings_ButtonWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.ButtonWidgetSettings>() {

  /**
   * selectName returns a name's position in this list, so the order must match the when branches
   * in fromJson: 0 is hideMobile and 3 is buttonType.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("hideMobile", "text", "url", "buttonType")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter<Boolean>(
      Boolean::class.javaPrimitiveType, emptySet(),
      "hideMobile"
    )

  /**
   * This one adapter reads and writes both text and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "text")

  private val buttonTypeAdapter: JsonAdapter<ButtonType> =
    moshi.adapter<ButtonType>(ButtonType::class.java, emptySet(), "buttonType")

  override fun fromJson(reader: JsonReader): WidgetSettings.ButtonWidgetSettings {
    var hideMobile: Boolean? = null
    var text: String? = null
    var url: String? = null
    var buttonType: ButtonType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "hideMobile", "hideMobile",
          reader
        )
        1 -> text = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> buttonType = buttonTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "buttonType", "buttonType", reader
        )
        -1 -> { // Unknown name, skip it.
          // Both the name and the value are skipped, so the next hasNext sees the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetSettings.ButtonWidgetSettings(
        hideMobile ?: throw Util.missingProperty("hideMobile", "hideMobile", reader),
        text,
        url,
        buttonType ?: throw Util.missingProperty("buttonType", "buttonType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.ButtonWidgetSettings?) {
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
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("buttonType")
    buttonTypeAdapter.toJson(writer, value.buttonType)
    writer.endObject()
  }

  /**
   * 57 is the exact length of the result: 21 characters of prefix, 35 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WidgetSettings.ButtonWidgetSettings").append(')')
    }
}
