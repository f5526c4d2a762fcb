/*
 * Converts a sender record between a JSON object and SenderItemResponse for Moshi. The constructor
 * asks Moshi once for one adapter per value type, and both directions reuse them. fromJson matches
 * each key against the options table, decodes its value into a local, and builds the response only
 * after the object closes. toJson writes the same eleven keys back in a fixed order. id, slug,
 * created, modified, public and imageUrls are required; the other five may be null or absent.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SenderItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SenderItemResponse>() {
  /**
   * selectName returns a key's position in this list, so "id" yields 0 and
   * "externalWorkspaceMember" yields 10; reordering keys without renumbering the when branches
   * sends values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "created",
      "modified", "displayName", "displayNameInitials", "color", "public", "imageUrls",
      "typeName", "externalWorkspaceMember")

  /**
   * One adapter serves both id and slug, just as longAdapter below serves both created and
   * modified.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "public")

  private val imageUrlsAdapter: JsonAdapter<ImageUrls> = moshi.adapter(ImageUrls::class.java,
      emptySet(), "imageUrls")

  /**
   * Uses the boxed Boolean type rather than the primitive one behind booleanAdapter, since this
   * property may hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "externalWorkspaceMember")

  override fun toString(): String = "GeneratedJsonAdapter(SenderItemResponse)"

  override fun fromJson(reader: JsonReader): SenderItemResponse {
    // For required keys, a local still null after the loop can only mean the key was absent,
    // because an explicit JSON null throws inside the loop.
    var id: String? = null
    var slug: String? = null
    var created: Long? = null
    var modified: Long? = null
    var displayName: String? = null
    var displayNameInitials: String? = null
    var color: String? = null
    var public: Boolean? = null
    var imageUrls: ImageUrls? = null
    var typeName: String? = null
    var externalWorkspaceMember: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here at once, rather than being reported
        // later as a missing key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        2 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        3 -> modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
            "modified", reader)
        // Nullable keys accept JSON null, stay null when absent and are not checked after the
        // loop.
        4 -> displayName = nullableStringAdapter.fromJson(reader)
        5 -> displayNameInitials = nullableStringAdapter.fromJson(reader)
        6 -> color = nullableStringAdapter.fromJson(reader)
        7 -> public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public",
            "public", reader)
        8 -> imageUrls = imageUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrls",
            "imageUrls", reader)
        9 -> typeName = nullableStringAdapter.fromJson(reader)
        10 -> externalWorkspaceMember = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys never seen throw here; for example, a payload without "slug" is read to the
    // end and then fails with a missing-property error naming slug.
    return SenderItemResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        displayName = displayName,
        displayNameInitials = displayNameInitials,
        color = color,
        public = public ?: throw Util.missingProperty("public", "public", reader),
        imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader),
        typeName = typeName,
        externalWorkspaceMember = externalWorkspaceMember
    )
  }

  override fun toJson(writer: JsonWriter, value: SenderItemResponse?) {
    // The adapter refuses null input; callers that need null output must wrap it with nullSafe(),
    // as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the eleven names is emitted in options order, and nullable values are passed to
    // their adapter even when null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("displayNameInitials")
    nullableStringAdapter.toJson(writer, value.displayNameInitials)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("public")
    booleanAdapter.toJson(writer, value.public)
    writer.name("imageUrls")
    imageUrlsAdapter.toJson(writer, value.imageUrls)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value.typeName)
    writer.name("externalWorkspaceMember")
    nullableBooleanAdapter.toJson(writer, value.externalWorkspaceMember)
    writer.endObject()
  }
}
