/*
 * Converts between JSON objects and AppSettingsResponse, using Moshi adapters for the nullable
 * Boolean and String fields. fromJson reads names in any order into locals and skips unknown ones.
 * It then builds the object through the synthetic defaults constructor, which is found by
 * reflection on the first call and cached. toJson writes the four fields in a fixed order. The
 * names in options must stay in the same order as the when branches, because selectName returns an
 * index into that list.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AppSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppSettingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("showAuthors", "editorType",
      "authorType", "commentsAllowed")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showAuthors")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "editorType")

  /**
   * Set by the first fromJson call; if two first calls run at once, each may look it up, and both
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AppSettingsResponse>? = null

  /**
   * The capacity 41 is the exact length of the result: 21 characters of prefix, 19 of class name
   * and 1 for the closing bracket.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AppSettingsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): AppSettingsResponse {
    var showAuthors: Boolean? = null
    var editorType: String? = null
    var authorType: String? = null
    var commentsAllowed: Boolean? = null
    // All bits start set, so every defaulted parameter starts out on its default; bit 3 (value 8)
    // belongs to commentsAllowed, the fourth parameter. For example, JSON containing
    // commentsAllowed turns the mask from -1 into 0xfffffff7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> showAuthors = nullableBooleanAdapter.fromJson(reader)
        1 -> editorType = nullableStringAdapter.fromJson(reader)
        2 -> authorType = nullableStringAdapter.fromJson(reader)
        3 -> {
          commentsAllowed = nullableBooleanAdapter.fromJson(reader)
          // Present in the JSON, so the constructor default is not used.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Synthetic defaults constructor: the mask marks parameters that take their default value.
    val localConstructor: Constructor<AppSettingsResponse> = this.constructorRef ?:
        AppSettingsResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        String::class.java, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        showAuthors,
        editorType,
        authorType,
        commentsAllowed,
        mask0,
        null
    )
  }

  /**
   * Each field is written, null ones too; the writer's serializeNulls setting decides whether a
   * name with a null value appears in the output.
   */
  public override fun toJson(writer: JsonWriter, value: AppSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("showAuthors")
    nullableBooleanAdapter.toJson(writer, value.showAuthors)
    writer.name("editorType")
    nullableStringAdapter.toJson(writer, value.editorType)
    writer.name("authorType")
    nullableStringAdapter.toJson(writer, value.authorType)
    writer.name("commentsAllowed")
    nullableBooleanAdapter.toJson(writer, value.commentsAllowed)
    writer.endObject()
  }
}
