/*
 * Converts WidgetSettings.VideoWidgetSettings to and from a JSON object using Moshi. fromJson
 * decodes hideMobile and three optional strings, skipping unknown keys, and then builds the object
 * through a reflective defaults constructor cached in constructorRef. toJson writes the four
 * fields in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_VideoWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.VideoWidgetSettings>() {

  /**
   * Looked up once on the first decode and then reused. Volatile makes the stored reference
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetSettings.VideoWidgetSettings>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "url", "title",
      "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  /**
   * One nullable adapter serves url, title and description because they share the same String
   * type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.VideoWidgetSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): WidgetSettings.VideoWidgetSettings {
    var hideMobile: Boolean = false
    reader.beginObject()

    // a set bit tells the defaults constructor to use the default value for that parameter
    var mask0 = -1
    var url: String? = null
    var title: String? = null
    var description: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile",
               "hideMobile", reader)
          // Clearing bit 0 changes the mask from -1 to -2, so the constructor uses the parsed
          // hideMobile rather than its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> description = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The parameter types follow the field order, then an int mask and the marker. They must match
    // the class's defaults constructor, or the lookup fails.
    val localConstructor: Constructor<WidgetSettings.VideoWidgetSettings> =
        this.constructorRef ?: WidgetSettings.VideoWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // None of the strings is required, so an empty object decodes, with hideMobile left to its
    // default and each string passed as read.
    return localConstructor.newInstance(
        hideMobile,
        url,
        title,
        description,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.VideoWidgetSettings?) {
    // A null value is rejected here, so callers that need to write null must wrap this adapter
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
