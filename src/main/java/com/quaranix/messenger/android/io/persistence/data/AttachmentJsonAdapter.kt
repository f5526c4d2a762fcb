/*
 * Converts Attachment to and from JSON objects with Moshi, using one delegate adapter per property
 * type, built once in the constructor. fromJson streams the object's names through a fixed Options
 * table and collects each value in a local. Only after endObject does it build the Attachment and
 * then copy the two body flags onto it. toJson writes all twenty names in the same order and pairs
 * the JSON key isLoaded with the loaded property, so an object it writes reads back with its
 * flags. Several properties share each delegate, so changing one type's adapter affects every
 * field of that type.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Attachment>() {
  /**
   * Each name's index here is the number selectName returns, and the when branches in fromJson
   * match on it. Inserting or reordering a name shifts every later branch, so both must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "serverId", "channelId",
      "name", "originalMimeType", "contentType", "length", "created", "modified", "downloadUrl",
      "localUri", "fileId", "storage", "storageAvailable", "webViewLink", "width", "height",
      "displayName", "isLoaded", "showPreview")

  /**
   * The last argument only names the field in Moshi's error messages. This one delegate also reads
   * and writes channelId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "serverId")

  private val nullableAttachmentTypeAdapter: JsonAdapter<AttachmentType?> =
      moshi.adapter<AttachmentType?>(AttachmentType::class.java, emptySet(), "contentType")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.java,
      emptySet(), "length")

  private val nullableAttachmentStorageAdapter: JsonAdapter<AttachmentStorage?> =
      moshi.adapter<AttachmentStorage?>(AttachmentStorage::class.java, emptySet(), "storage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.java, emptySet(), "storageAvailable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.java,
      emptySet(), "width")

  /**
   * This uses the same Java type as nullableBooleanAdapter. The non-null rule for the two flags is
   * enforced by the elvis throws in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isLoaded")

  /**
   * The builder capacity is sized to hold the fixed text appended below.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Attachment").append(')') }

  override fun fromJson(reader: JsonReader): Attachment {
    // Locals start null so that, after the loop, null means the name never appeared. length is the
    // exception: it starts at 0L to match the constructor default, so an object without length
    // yields 0.
    var id: String? = null
    var serverId: String? = null
    var channelId: String? = null
    var name: String? = null
    var originalMimeType: String? = null
    var contentType: AttachmentType? = null
    var length: Long? = 0L
    var created: Long? = null
    var modified: Long? = null
    var downloadUrl: String? = null
    var localUri: String? = null
    var fileId: String? = null
    var storage: AttachmentStorage? = null
    var storageAvailable: Boolean? = null
    var webViewLink: String? = null
    var width: Int? = null
    var height: Int? = null
    var displayName: String? = null
    // These stay nullable so that an absent flag leaves the property's own default (loaded false,
    // showPreview true) in place.
    var isLoaded: Boolean? = null
    var showPreview: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns -1 for a name not in options. That branch must skip both the name and
        // its value to leave the reader on the next name.
        when (reader.selectName(options)) {
          // A present null id is rejected here at once. A missing id is only detected after the
          // loop.
          0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> serverId = nullableStringAdapter.fromJson(reader)
          2 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
              "channelId", reader)
          3 -> name = nullableStringAdapter.fromJson(reader)
          4 -> originalMimeType = nullableStringAdapter.fromJson(reader)
          5 -> contentType = nullableAttachmentTypeAdapter.fromJson(reader)
          6 -> length = nullableLongAdapter.fromJson(reader)
          7 -> created = nullableLongAdapter.fromJson(reader)
          8 -> modified = nullableLongAdapter.fromJson(reader)
          9 -> downloadUrl = nullableStringAdapter.fromJson(reader)
          10 -> localUri = nullableStringAdapter.fromJson(reader)
          11 -> fileId = nullableStringAdapter.fromJson(reader)
          12 -> storage = nullableAttachmentStorageAdapter.fromJson(reader)
          13 -> storageAvailable = nullableBooleanAdapter.fromJson(reader)
          14 -> webViewLink = nullableStringAdapter.fromJson(reader)
          15 -> width = nullableIntAdapter.fromJson(reader)
          16 -> height = nullableIntAdapter.fromJson(reader)
          17 -> displayName = nullableStringAdapter.fromJson(reader)
          // The JSON key isLoaded feeds the loaded property, not a property of that name.
          18 -> isLoaded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoaded",
              "isLoaded", reader)
          19 -> showPreview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "showPreview", "showPreview", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      // Required properties are checked only after endObject. A missing id or channelId fails with
      // missingProperty, whereas a present null already failed with unexpectedNull.
      reader.endObject()
      // For {"id":"a","channelId":"c","x":1}, x is skipped and the result has id a, channel c,
      // length 0, every other field null, loaded false and showPreview true.
      return Attachment(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          serverId = serverId,
          channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          name = name,
          originalMimeType = originalMimeType,
          contentType = contentType,
          length = length,
          created = created,
          modified = modified,
          downloadUrl = downloadUrl,
          localUri = localUri,
          fileId = fileId,
          storage = storage,
          storageAvailable = storageAvailable,
          webViewLink = webViewLink,
          width = width,
          height = height,
          displayName = displayName
      ).apply {
          // These flags are not constructor parameters, so they can only be assigned after
          // construction. A null local means the key was absent and the default stays.
          isLoaded?.also { loaded = it }
          showPreview?.also { this.showPreview = it }
      }
  }

  /**
   * Writes every constructor field plus both flags. Null values go through the writer's null
   * handling, so whether they appear in the output depends on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Attachment?) {
      // A null Attachment is refused here; wrapping the adapter with nullSafe() makes it write
      // JSON null instead.
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("serverId")
      nullableStringAdapter.toJson(writer, value.serverId)
      writer.name("channelId")
      stringAdapter.toJson(writer, value.channelId)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value.name)
      writer.name("originalMimeType")
      nullableStringAdapter.toJson(writer, value.originalMimeType)
      writer.name("contentType")
      nullableAttachmentTypeAdapter.toJson(writer, value.contentType)
      writer.name("length")
      nullableLongAdapter.toJson(writer, value.length)
      writer.name("created")
      nullableLongAdapter.toJson(writer, value.created)
      writer.name("modified")
      nullableLongAdapter.toJson(writer, value.modified)
      writer.name("downloadUrl")
      nullableStringAdapter.toJson(writer, value.downloadUrl)
      writer.name("localUri")
      nullableStringAdapter.toJson(writer, value.localUri)
      writer.name("fileId")
      nullableStringAdapter.toJson(writer, value.fileId)
      writer.name("storage")
      nullableAttachmentStorageAdapter.toJson(writer, value.storage)
      writer.name("storageAvailable")
      nullableBooleanAdapter.toJson(writer, value.storageAvailable)
      writer.name("webViewLink")
      nullableStringAdapter.toJson(writer, value.webViewLink)
      writer.name("width")
      nullableIntAdapter.toJson(writer, value.width)
      writer.name("height")
      nullableIntAdapter.toJson(writer, value.height)
      writer.name("displayName")
      nullableStringAdapter.toJson(writer, value.displayName)
      // This is written under isLoaded so that index 18 in fromJson reads it back into loaded.
      writer.name("isLoaded")
      booleanAdapter.toJson(writer, value.loaded)
      writer.name("showPreview")
      booleanAdapter.toJson(writer, value.showPreview)
      writer.endObject()
  }
}
