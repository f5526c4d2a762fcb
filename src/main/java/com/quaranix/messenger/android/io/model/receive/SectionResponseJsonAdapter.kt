/*
 * Converts SectionResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object's keys, matches each against a fixed option table, and reads the value into a
 * nullable local through an adapter picked by type. After the closing brace, any of the five
 * properties that is still unset ends parsing with a missing-property exception, and a JSON null
 * for a known key fails right away. toJson writes the same five keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SectionResponse>() {
  /**
   * The when below relies on this order: index 2 is sortOrder and 4 is fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "sortOrder",
      "modifiable",
      "fields"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "sortOrder")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "modifiable")

  /**
   * Built from a parameterized List<FieldResponse> type, so each array element is read and written
   * by whatever adapter Moshi supplies for FieldResponse.
   */
  private val listOfFieldResponseAdapter: JsonAdapter<List<FieldResponse>> =
      moshi.adapter<List<FieldResponse>>(Types.newParameterizedType(List::class.java,
      FieldResponse::class.java), emptySet(), "fields")

  override fun toString(): String = "GeneratedJsonAdapter(SectionResponse)"

  override fun fromJson(reader: JsonReader): SectionResponse {
    var id: String? = null
    var name: String? = null
    var sortOrder: Int? = null
    var modifiable: Boolean? = null
    var fields: List<FieldResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
            "sortOrder", reader)
        3 -> modifiable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modifiable",
            "modifiable", reader)
        // An empty array is accepted and gives an empty list, while a missing fields key is
        // reported only after the object closes.
        4 -> fields = listOfFieldResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fields", "fields", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the
          // reader stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after the closing brace has been consumed, so all members are
    // read before any missing-property error.
    reader.endObject()
    // For {"id":"s","name":"n","sortOrder":1,"modifiable":true}, all reads succeed but
    // construction stops at fields with a missing-property exception.
    return SectionResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
        modifiable = modifiable ?: throw Util.missingProperty("modifiable", "modifiable", reader),
        fields = fields ?: throw Util.missingProperty("fields", "fields", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SectionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("sortOrder")
    intAdapter.toJson(writer, value.sortOrder)
    writer.name("modifiable")
    booleanAdapter.toJson(writer, value.modifiable)
    writer.name("fields")
    // The list is written through the same element adapter used when reading, so a round trip
    // keeps the field shape.
    listOfFieldResponseAdapter.toJson(writer, value.fields)
    writer.endObject()
  }
}
