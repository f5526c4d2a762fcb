/*
 * Reads and writes NotificationAuthorResponse as a JSON object with six keys, each of which must
 * be present and non-null. The five string properties share one String adapter, and imageUrls is
 * delegated to the ImageUrls adapter obtained from Moshi. fromJson collects values into nullable
 * locals in any key order. A JSON null throws as soon as it is read, while absent keys are
 * reported only after the object closes. toJson writes all six keys in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationAuthorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationAuthorResponse>() {
  /**
   * The position of each name is the index matched by the when branches below, so "id" is 0 and
   * "imageUrls" is 5; reordering this list needs the branches renumbered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "displayNameInitials", "slug", "color", "imageUrls")
  /**
   * Shared by all five string properties, since they have the same type and no qualifiers.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")
  private val imageUrlsAdapter: JsonAdapter<ImageUrls> =
      moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

  override fun fromJson(reader: JsonReader): NotificationAuthorResponse {
    reader.beginObject()
    var id: String? = null
    var displayName: String? = null
    var displayNameInitials: String? = null
    var slug: String? = null
    var color: String? = null
    var imageUrls: ImageUrls? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The value is read through the adapter, and a null result throws with the property name;
        // a duplicate key keeps the last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
        2 -> displayNameInitials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayNameInitials",
            "displayNameInitials", reader)
        3 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        4 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
        5 -> imageUrls = imageUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrls", "imageUrls",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so the
          // following hasNext check stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in argument order, so if both id and slug are missing the error
    // names id.
    return NotificationAuthorResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
        displayNameInitials = displayNameInitials ?: throw Util.missingProperty("displayNameInitials",
            "displayNameInitials", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NotificationAuthorResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order is fixed and does not depend on the order of the input that was read.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("displayNameInitials")
    stringAdapter.toJson(writer, value.displayNameInitials)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("imageUrls")
    imageUrlsAdapter.toJson(writer, value.imageUrls)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationAuthorResponse)"
}
