/*
 * Reads and writes Localization as JSON with Moshi, matching the five keys by their position in
 * options. fromJson keeps each value in a local and records in a bit mask which keys appeared. It
 * then builds the object through a constructor found by reflection, which applies defaults for
 * keys not seen. toJson writes a name for each of the five properties in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalizationJsonAdapter(moshi: Moshi) : JsonAdapter<Localization>() {
  /**
   * The index of each name here is what selectName returns, so cases 0 to 4 below depend on this
   * order. A name not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("titleLocKey", "titleLocArgs",
      "bodyLocKey", "bodyLocArgs", "teaserImageUrl")

  /**
   * One adapter serves all three string properties, and JSON null is accepted for each.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "titleLocKey")

  private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "titleLocArgs")

  /**
   * Filled on the first fromJson call and reused after that; volatile so other threads see the
   * stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Localization>? = null

  override fun fromJson(reader: JsonReader): Localization {
    // Each bit still set tells the default constructor to use the property's default value.
    var mask0 = -1
    reader.beginObject()
    var titleLocKey: String? = null
    var titleLocArgs: ArrayList<String>? = null
    var bodyLocKey: String? = null
    var bodyLocArgs: ArrayList<String>? = null
    var teaserImageUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          titleLocKey = nullableStringAdapter.fromJson(reader)
          // Clears bit 0. Example: if only titleLocKey and bodyLocKey arrive, bits 0 and 2 are
          // cleared and the mask ends as 0xFFFFFFFA, so the other three properties take their
          // defaults. An explicit JSON null still clears the bit and passes null instead of the
          // default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          titleLocArgs = nullableArrayListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          bodyLocKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          bodyLocArgs = nullableArrayListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          teaserImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looks up the constructor taking the five values plus the Int mask and the marker type. Two
    // threads may both do the lookup before one caches it.
    val localConstructor: Constructor<Localization> = this.constructorRef
        ?: Localization::class.java.getDeclaredConstructor(String::class.java,
        ArrayList::class.java, String::class.java, ArrayList::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        titleLocKey,
        titleLocArgs,
        bodyLocKey,
        bodyLocArgs,
        teaserImageUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Localization?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titleLocKey")
    nullableStringAdapter.toJson(writer, value.titleLocKey)
    writer.name("titleLocArgs")
    nullableArrayListOfStringAdapter.toJson(writer, value.titleLocArgs)
    writer.name("bodyLocKey")
    nullableStringAdapter.toJson(writer, value.bodyLocKey)
    writer.name("bodyLocArgs")
    nullableArrayListOfStringAdapter.toJson(writer, value.bodyLocArgs)
    writer.name("teaserImageUrl")
    nullableStringAdapter.toJson(writer, value.teaserImageUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Localization").append(')')
    }
}
