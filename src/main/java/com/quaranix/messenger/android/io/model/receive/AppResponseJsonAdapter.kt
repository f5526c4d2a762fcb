/*
 * Reads and writes AppResponse as JSON through adapters taken from the Moshi instance when it is
 * built, so nested AppPermissionResponse and AppSettingsResponse values go through whatever
 * adapters that Moshi holds for them. fromJson matches each name against a fixed option list by
 * index and keeps values in locals. It builds the AppResponse only after the object closes. toJson
 * writes the same fourteen fields in the same order. hasPosts and contextName are neither read nor
 * written, so a round trip always leaves them false and null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppResponse>() {
  /**
   * The position of each name here is the number selectName returns, so adding or reordering a
   * name means renumbering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "displayName",
      "slug", "typeName", "active", "senderId", "senderSlug", "senderType", "senderName",
      "rootFolderId", "_permissions", "group", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by every nullable string field, so a JSON null there is stored as null instead of
   * failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  private val nullableAppPermissionResponseAdapter: JsonAdapter<AppPermissionResponse?> =
      moshi.adapter(AppPermissionResponse::class.java, emptySet(), "_permissions")

  private val nullableAppSettingsResponseAdapter: JsonAdapter<AppSettingsResponse?> =
      moshi.adapter(AppSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): AppResponse? {
    // These starting values mirror the data class defaults, so an absent id stays "" and an absent
    // active stays false; key starts as null only so its absence can be detected after the loop.
    var id: String = ""
    var key: String? = null
    var displayName: String? = null
    var slug: String? = null
    var typeName: String? = null
    var active: Boolean = false
    var senderId: String? = null
    var senderSlug: String? = null
    var senderType: String? = null
    var senderName: String? = null
    var rootFolderId: String? = null
    var _permissions: AppPermissionResponse? = null
    var group: String? = null
    var settings: AppSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped along with their values, so extra fields from the server do
          // not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        // id and key may be absent but not explicitly null: {"id":null} throws here, while leaving
        // id out keeps "".
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> displayName = nullableStringAdapter.fromJson(reader)
        3 -> slug = nullableStringAdapter.fromJson(reader)
        4 -> typeName = nullableStringAdapter.fromJson(reader)
        // active follows the same rule: a JSON null throws, and absence leaves false.
        5 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        6 -> senderId = nullableStringAdapter.fromJson(reader)
        7 -> senderSlug = nullableStringAdapter.fromJson(reader)
        8 -> senderType = nullableStringAdapter.fromJson(reader)
        9 -> senderName = nullableStringAdapter.fromJson(reader)
        10 -> rootFolderId = nullableStringAdapter.fromJson(reader)
        11 -> _permissions = nullableAppPermissionResponseAdapter.fromJson(reader)
        12 -> group = nullableStringAdapter.fromJson(reader)
        13 -> settings = nullableAppSettingsResponseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"key":"k"} gives id "" and active false, while {"id":"a"} throws missingProperty
    // for key.
    return AppResponse(
      id = id,
      key = key ?: throw Util.missingProperty("key", "key", reader),
      displayName = displayName,
      slug = slug,
      typeName = typeName,
      active = active,
      senderId = senderId,
      senderSlug = senderSlug,
      senderType = senderType,
      senderName = senderName,
      rootFolderId = rootFolderId,
      _permissions = _permissions,
      group = group,
      settings = settings
    )
  }

  override fun toJson(writer: JsonWriter, value: AppResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("displayName")
    // Null fields are passed to their adapters as null; whether the name then appears with a JSON
    // null depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value.typeName)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.name("senderSlug")
    nullableStringAdapter.toJson(writer, value.senderSlug)
    writer.name("senderType")
    nullableStringAdapter.toJson(writer, value.senderType)
    writer.name("senderName")
    nullableStringAdapter.toJson(writer, value.senderName)
    writer.name("rootFolderId")
    nullableStringAdapter.toJson(writer, value.rootFolderId)
    writer.name("_permissions")
    nullableAppPermissionResponseAdapter.toJson(writer, value._permissions)
    writer.name("group")
    nullableStringAdapter.toJson(writer, value.group)
    writer.name("settings")
    nullableAppSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppResponse)"
}
