/*
 * Reads and writes RecommendedBlogArticlesWidgetResponse as a JSON object through Moshi. fromJson
 * collects the five members into nullable locals in any order and builds the response only after
 * the object ends. As a result, a null value fails at its member, while an absent member fails at
 * construction. One String adapter serves id, key and slot, and the settings object is handed to
 * its own adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecommendedBlogArticlesWidgetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendedBlogArticlesWidgetResponse>() {
  /**
   * Positions 0 to 4 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
      "settings")

  /**
   * This adapter is shared by id, key and slot; the "id" label names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "priority")

  private val recommendedBlogArticlesWidgetSettingsResponseAdapter: JsonAdapter<RecommendedBlogArticlesWidgetSettingsResponse> =
      moshi.adapter(RecommendedBlogArticlesWidgetSettingsResponse::class.java, emptySet(),
      "settings")

  override fun toString(): String = "GeneratedJsonAdapter(RecommendedBlogArticlesWidgetResponse)"

  override fun fromJson(reader: JsonReader): RecommendedBlogArticlesWidgetResponse {
    // Nullable holders let the loop accept members in any order, and a repeated name simply
    // overwrites the earlier value.
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: RecommendedBlogArticlesWidgetSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("slot", "slot", reader)
        // A JSON null priority throws here rather than defaulting to zero.
        3 -> priority = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("priority", "priority", reader)
        4 -> settings = recommendedBlogArticlesWidgetSettingsResponseAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing members are checked in argument order, so an empty object {} reports id, not
    // settings, as the missing property.
    return RecommendedBlogArticlesWidgetResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RecommendedBlogArticlesWidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Members are always written in the fixed order id, key, slot, priority, settings, whatever
    // order they were read in.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("settings")
    recommendedBlogArticlesWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
