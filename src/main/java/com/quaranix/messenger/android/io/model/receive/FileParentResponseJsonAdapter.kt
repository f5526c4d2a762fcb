/*
 * Converts FileParentResponse to and from JSON, including its optional parent chain. The parent
 * adapter is looked up from Moshi for the same type, so each nested "parent" object is read and
 * written by recursion, one level per ancestor. The id and displayName fields are required and
 * unknown names are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileParentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FileParentResponse>() {

  /**
   * Branch numbers in fromJson follow this order: id is 0, displayName is 1 and parent is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "displayName",
    "parent"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This adapter resolves to the same type as this adapter, which lets ancestors of any depth be
   * read.
   */
  private val nullableFileParentResponseAdapter: JsonAdapter<FileParentResponse?> =
      moshi.adapter(FileParentResponse::class.java, emptySet(), "parent")

  override fun fromJson(reader: JsonReader): FileParentResponse {
    var id: String? = null
    var displayName: String? = null
    var parent: FileParentResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Because one String adapter serves both id and displayName, only the elvis check tells
        // their null errors apart.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayName", "displayName", reader)
        // A null or absent parent ends the chain; for
        // {"id":"a","displayName":"A","parent":{"id":"b","displayName":"B"}}, the result is a with
        // parent b, and b's parent is null.
        2 -> parent = nullableFileParentResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A nested parent missing displayName fails here during its own recursive call.
    return FileParentResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
      parent = parent
    )
  }

  /**
   * The whole ancestor chain is written recursively, and the innermost parent is written as null.
   */
  override fun toJson(writer: JsonWriter, value: FileParentResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("parent")
    nullableFileParentResponseAdapter.toJson(writer, value.parent)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(FileParentResponse)"
  }
}
