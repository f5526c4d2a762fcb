/*
 * Converts AppTimelineData to and from JSON with Moshi. fromJson gathers fields in any order into
 * locals before building the object, and toJson writes them back in declaration order. Four
 * delegate adapters, fetched once from the Moshi instance at construction, handle the values. The
 * options table maps each JSON name to a branch in fromJson.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AppTimelineDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppTimelineData>() {
  /**
   * selectName returns a name's index in this list, so this order must match the numbered branches
   * in fromJson. Reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "created", "modified", "key", "name", "displayName", "senderId", "slug", "settings")

  /**
   * The field name passed last is used only in error messages. This adapter also serves key, just
   * as longAdapter serves both created and modified.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableAppSettingsResponseAdapter: JsonAdapter<AppSettingsResponse?> = moshi.adapter(AppSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): AppTimelineData {
    var id: String? = null
    var created: Long? = null
    var modified: Long? = null
    var key: String? = null
    var name: String? = null
    var displayName: String? = null
    var senderId: String? = null
    var slug: String? = null
    var settings: AppSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice overwrites the earlier value. Unknown names are skipped together with
      // their values, so extra fields do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // For the four required fields, an explicit JSON null throws here, while an absent name
        // throws missingProperty after the loop. For example, {"id":"a","created":1,"modified":2}
        // fails on key.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> created = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("created", "created", reader)
        2 -> modified = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("modified", "modified", reader)
        3 -> key = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("key", "key", reader)
        // Nullable fields accept both an explicit null and an absent name, and leave the value
        // null in either case.
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> displayName = nullableStringAdapter.fromJson(reader)
        6 -> senderId = nullableStringAdapter.fromJson(reader)
        7 -> slug = nullableStringAdapter.fromJson(reader)
        8 -> settings = nullableAppSettingsResponseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return AppTimelineData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name,
        displayName = displayName,
        senderId = senderId,
        slug = slug,
        settings = settings
    )
  }

  override fun toJson(writer: JsonWriter, value: AppTimelineData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine names are written in declaration order. Whether the name/null pairs for null
    // optional fields appear depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)
    writer.name("settings")
    nullableAppSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppTimelineData)"
}
