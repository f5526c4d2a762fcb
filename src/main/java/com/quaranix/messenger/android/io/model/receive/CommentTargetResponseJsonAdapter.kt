/*
 * Converts a JSON object with "id" and "typeName" keys to and from CommentTargetResponse using
 * Moshi's streaming reader and writer. fromJson gathers both fields into nullable locals while
 * walking the object and builds the response only after endObject, so key order does not matter
 * and extra keys are skipped. String and enum conversion is delegated to adapters taken once from
 * the Moshi instance at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Objects

class CommentTargetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommentTargetResponse>() {
  /**
   * selectName returns the position in this list: 0 for "id", 1 for "typeName", -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val targetTypeEnumAdapter: JsonAdapter<TargetTypeEnum> =
      moshi.adapter<TargetTypeEnum>(TargetTypeEnum::class.java, emptySet(), "typeName")

  override fun toString(): String = "GeneratedJsonAdapter(CommentTargetResponse)"

  override fun fromJson(reader: JsonReader): CommentTargetResponse {
    var id: String? = null
    var typeName: TargetTypeEnum? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, separately from an absent key, which is reported by
          // missingProperty after the loop.
          id =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          typeName =
              targetTypeEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "typeName", "typeName", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value has overwritten the earlier one by this point.
    return CommentTargetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        typeName = typeName ?: throw Util.missingProperty("typeName", "typeName", reader))
  }

  override fun toJson(writer: JsonWriter, value: CommentTargetResponse?) {
    // A null value throws NullPointerException before anything is written.
    Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value!!.id)
    writer.name("typeName")
    targetTypeEnumAdapter.toJson(writer, value.typeName)
    writer.endObject()
  }
}
