/*
 * Serializes WidgetSettings.DownloadsWidgetSettings to and from JSON with Moshi: hideMobile, a
 * nullable list of WidgetAppResponse under files, and title. fromJson collects values per key and
 * tracks in a bit mask whether hideMobile appeared. It then calls the Kotlin default-argument
 * constructor, looked up reflectively once and kept in constructorRef, so an absent hideMobile
 * takes its declared default. toJson writes the three keys in a fixed order and hands each value
 * to its field adapter.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_DownloadsWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.DownloadsWidgetSettings>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "files", "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "hideMobile")

  /**
   * Types.newParameterizedType describes List<WidgetAppResponse>, so Moshi supplies an adapter
   * that converts each element as a WidgetAppResponse.
   */
  private val nullableListOfWidgetAppResponseAdapter:
      JsonAdapter<List<WidgetAppResponse>?> =
      moshi.adapter<List<WidgetAppResponse>?>(Types.newParameterizedType(List::class.java,
      WidgetAppResponse::class.java), emptySet(), "files")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.DownloadsWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.DownloadsWidgetSettings {
    var hideMobile: Boolean? = false
    var files: List<WidgetAppResponse>? = null
    var title: String? = null
    // All bits start set, and only bit 0, for hideMobile, is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected, while a missing key leaves bit 0 set so the default
          // applies; for example, {"title":"Docs"} keeps mask0 at -1.
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile",
              "hideMobile", reader)
          // hideMobile was present, so its default must not be used
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // files and title may be null or absent; no mask bit is cleared for them, and they are
        // passed on as read.
        1 -> files = nullableListOfWidgetAppResponseAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the three properties, the int mask and the marker. It must match the
    // synthetic constructor, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<WidgetSettings.DownloadsWidgetSettings> =
        this.constructorRef ?: WidgetSettings.DownloadsWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    return localConstructor.newInstance(
        hideMobile,
        files,
        title,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.DownloadsWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("files")
    nullableListOfWidgetAppResponseAdapter.toJson(writer, value.files)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("WidgetSettings.DownloadsWidgetSettings").append(')')
    }
}
