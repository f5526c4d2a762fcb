/*
 * Converts WidgetSettings.UserProfileWidgetSettings to and from a JSON object using Moshi.
 * fromJson calls the class constructor directly with no default mask, so all three keys must be
 * present. It collects the values in nullable locals and checks each one after the object ends,
 * while toJson writes them in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSettings_UserProfileWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.UserProfileWidgetSettings>() {

  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "selectedUser",
      "showInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
          Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "selectedUser")

  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.UserProfileWidgetSettings").append(')')
  }

  override fun fromJson(reader: JsonReader): WidgetSettings.UserProfileWidgetSettings {
    reader.beginObject()

    // Nullable locals let a missing key be told apart from a decoded value after the loop.
    var hideMobile: Boolean? = null
    var selectedUser: String? = null
    var showInfo: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for any of the three keys throws at once, before the object is
        // finished.
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hideMobile", "hideMobile", reader)
        1 -> selectedUser = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "selectedUser", "selectedUser", reader)
        // showInfo reuses booleanAdapter, since the delegate depends only on the type.
        2 -> showInfo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showInfo",
              "showInfo", reader)
      }
    }
    reader.endObject()
    // Each missing key throws here, checked in the order hideMobile, selectedUser, showInfo, so
    // only the first missing one is reported. A repeated key keeps its last value.
    return WidgetSettings.UserProfileWidgetSettings(
        hideMobile = hideMobile ?: throw Util.missingProperty("hideMobile", "hideMobile", reader),
        selectedUser = selectedUser ?: throw Util.missingProperty("selectedUser", "selectedUser",
            reader),
        showInfo = showInfo ?: throw Util.missingProperty("showInfo", "showInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.UserProfileWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("selectedUser")
    stringAdapter.toJson(writer, value.selectedUser)
    writer.name("showInfo")
    booleanAdapter.toJson(writer, value.showInfo)
    writer.endObject()
  }
}
