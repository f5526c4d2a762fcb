/*
 * Converts WidgetSettings.TeaserWidgetSettings to and from a JSON object using Moshi. fromJson
 * matches keys against options, decodes each value with a delegate adapter, and then builds the
 * object through a cached reflective constructor. That constructor takes a bitmask, so an absent
 * hideMobile keeps its default. toJson writes all five fields in a fixed order with the same
 * delegates.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_TeaserWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.TeaserWidgetSettings>() {

  /**
   * Filled on the first decode. Volatile makes the stored value visible to other threads, and two
   * racing decodes would both look up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WidgetSettings.TeaserWidgetSettings>? = null

  /**
   * The position of each name is the index selectName returns, so 0 is hideMobile and 4 is slides.
   * The when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "format",
      "imageHeight", "autoPlayDelay", "slides")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "format")

  /**
   * Uses the boxed Int type so a JSON null is accepted, which makes imageHeight the only field
   * here that may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "imageHeight")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "autoPlayDelay")

  private val listOfTeaserSlideAdapter: JsonAdapter<List<TeaserSlide>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserSlide::class.java),
      emptySet(), "slides")

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.TeaserWidgetSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): WidgetSettings.TeaserWidgetSettings {
    var hideMobile: Boolean = false
    reader.beginObject()

    // a set bit tells the defaults constructor to use the default value for that parameter
    var mask0 = -1
    var format: String? = null
    var imageHeight: Int? = null
    var autoPlayDelay: Int? = null
    var slides: List<TeaserSlide>? = null
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped with their values, so extra fields do not fail the
      // decode. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile",
               "hideMobile", reader)
          // Clearing bit 0 marks hideMobile as supplied, so the mask goes from -1 to -2 and the
          // constructor keeps the parsed value instead of the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
        // An absent key and an explicit null both leave imageHeight null.
        2 -> imageHeight = nullableIntAdapter.fromJson(reader)
        3 -> autoPlayDelay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "autoPlayDelay", "autoPlayDelay", reader)
        4 -> slides = listOfTeaserSlideAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "slides", "slides", reader)
      }
    }
    reader.endObject()
    // The parameter types list the five fields in declaration order, followed by the int mask and
    // the marker. They must match the class's defaults constructor, or the lookup fails.
    val localConstructor: Constructor<WidgetSettings.TeaserWidgetSettings> =
        this.constructorRef ?: WidgetSettings.TeaserWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // format, autoPlayDelay and slides are required, and a missing one throws here. An explicit
    // null for any of them has already thrown inside the loop.
    return localConstructor.newInstance(
        hideMobile,
        format ?: throw Util.missingProperty("format", "format", reader),
        imageHeight,
        autoPlayDelay ?: throw Util.missingProperty("autoPlayDelay", "autoPlayDelay", reader),
        slides ?: throw Util.missingProperty("slides", "slides", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.TeaserWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("format")
    stringAdapter.toJson(writer, value.format)
    writer.name("imageHeight")
    nullableIntAdapter.toJson(writer, value.imageHeight)
    writer.name("autoPlayDelay")
    intAdapter.toJson(writer, value.autoPlayDelay)
    writer.name("slides")
    listOfTeaserSlideAdapter.toJson(writer, value.slides)
    writer.endObject()
  }
}
