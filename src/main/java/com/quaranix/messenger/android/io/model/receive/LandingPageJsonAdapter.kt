/*
 * Converts LandingPage objects to and from JSON objects using Moshi. Reading matches each key
 * against a fixed option list and stores values in local nullable variables, skipping unknown
 * keys. The LandingPage is built only after the whole object has been consumed, and it throws if
 * any of the six string fields is absent or null. clientTypes may be absent or null. Writing emits
 * all seven keys in a fixed order, with one shared String adapter for the six string fields and a
 * separate list adapter for clientTypes.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LandingPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LandingPage>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, from "id" as 0 to
   * "clientTypes" as 6. Reordering this list without changing the when branches would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug",
      "typeName", "visibility", "displayName", "clientTypes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "clientTypes")

  override fun fromJson(reader: JsonReader): LandingPage {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var typeName: String? = null
    var visibility: String? = null
    var displayName: String? = null
    var clientTypes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required string throws at once, while an absent key is caught only
        // after the loop. If a key repeats, the later value replaces the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        3 -> typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
            "typeName", reader)
        4 -> visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        5 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "displayName", "displayName", reader)
        // There is no null check here, so "clientTypes": null or a missing key both leave the
        // property null.
        6 -> clientTypes = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in this order, so {"id":"a","name":"b"} fails on slug first.
    return LandingPage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        typeName = typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        clientTypes = clientTypes
    )
  }

  /**
   * Keys are written in the same order as the read options, and a null clientTypes is handed to
   * the list adapter as is.
   */
  override fun toJson(writer: JsonWriter, value: LandingPage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.name("visibility")
    stringAdapter.toJson(writer, value.visibility)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("clientTypes")
    nullableListOfStringAdapter.toJson(writer, value.clientTypes)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LandingPage)"
}
