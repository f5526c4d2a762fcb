/*
 * Converts FileMetaDataResponse to and from JSON through Moshi. Reading fills one nullable local
 * per field as names arrive, in any order, and builds the object once the closing brace is
 * consumed. The fields id, created, modified and entityId are required, while contentType,
 * extension and target may be absent or null. Writing emits all seven names in one fixed order,
 * whatever order the input had.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileMetaDataResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FileMetaDataResponse>() {

  /**
   * selectName returns the position of a name in this list, so the when branches 0 to 6 depend on
   * this order; for example, "entityId" yields 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "created", "modified",
    "contentType", "extension", "entityId",
    "target"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This one adapter serves both created and modified.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentType")

  private val entityIdResponseAdapter: JsonAdapter<EntityIdResponse> =
      moshi.adapter(EntityIdResponse::class.java, emptySet(), "entityId")

  private val nullableTargetResponseAdapter: JsonAdapter<TargetResponse?> =
      moshi.adapter(TargetResponse::class.java, emptySet(), "target")

  /**
   * An explicit JSON null on a required field fails at once with unexpectedNull, while a field
   * that never appears fails later with missingProperty.
   */
  override fun fromJson(reader: JsonReader): FileMetaDataResponse {
    var id: String? = null
    var created: Long? = null
    var modified: Long? = null
    var contentType: String? = null
    var extension: String? = null
    var entityId: EntityIdResponse? = null
    var target: TargetResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> created = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("created", "created", reader)
        2 -> modified = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("modified", "modified", reader)
        // An absent contentType and an explicit null contentType both leave it null, with no
        // error.
        3 -> contentType = nullableStringAdapter.fromJson(reader)
        4 -> extension = nullableStringAdapter.fromJson(reader)
        5 -> entityId = entityIdResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("entityId", "entityId", reader)
        6 -> target = nullableTargetResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name; a nested object or
          // array is skipped whole.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the result is built, so the reader ends just past this
    // object.
    reader.endObject()

    // Required fields are checked in argument order, so if id and created are both absent the
    // error names id.
    return FileMetaDataResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      created = created ?: throw Util.missingProperty("created", "created", reader),
      modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
      contentType = contentType,
      extension = extension,
      entityId = entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
      target = target
    )
  }

  /**
   * The top-level value must be non-null, but nullable fields are handed to their adapters as
   * null.
   */
  override fun toJson(writer: JsonWriter, value: FileMetaDataResponse?) {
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
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value.contentType)
    writer.name("extension")
    nullableStringAdapter.toJson(writer, value.extension)
    writer.name("entityId")
    entityIdResponseAdapter.toJson(writer, value.entityId)
    writer.name("target")
    nullableTargetResponseAdapter.toJson(writer, value.target)
    writer.endObject()
  }

  /**
   * This label identifies the adapter in debug output and error messages.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(FileMetaDataResponse)"
  }
}
