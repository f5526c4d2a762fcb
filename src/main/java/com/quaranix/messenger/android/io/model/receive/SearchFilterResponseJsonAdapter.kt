/*
 * Converts SearchFilterResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option table and reads its value through a string or
 * long adapter taken once from the Moshi instance. Each value waits in a nullable local until the
 * object closes, and only then are all four properties checked and the response built. toJson
 * writes them back in a fixed order through the same adapters.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SearchFilterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFilterResponse>() {
  /**
   * selectName returns a key's position in this list, so 0 means id and 3 means name in the when
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "created",
      "modified",
      "name"
  )

  /**
   * This adapter also reads and writes name, and longAdapter below serves both created and
   * modified.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "created")

  override fun toString(): String = "GeneratedJsonAdapter(SearchFilterResponse)"

  override fun fromJson(reader: JsonReader): SearchFilterResponse {
    var id: String? = null
    var created: Long? = null
    var modified: Long? = null
    var name: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id "b".
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        2 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
            "modified", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an empty object {} fails on id before the other three
    // are looked at.
    return SearchFilterResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * A null value is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: SearchFilterResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
