/*
 * Reads and writes WikiArticleWidgetSettingsResponse as a JSON object with the keys _hideMobile
 * and _articleId, both nullable. The options table fixes the key order that the selectName indices
 * in fromJson refer to, and each value is handed to the Moshi adapter for its own type.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonAdapter

class WikiArticleWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticleWidgetSettingsResponse>() {

  /**
   * Index 0 maps to _hideMobile and index 1 to _articleId, so reordering these names breaks the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_articleId")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "_articleId")

  override fun fromJson(reader: JsonReader): WikiArticleWidgetSettingsResponse {
    reader.beginObject()
    var _hideMobile: Boolean? = null
    var _articleId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> _articleId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields in the JSON don't
          // make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appears leaves its field null, so an empty object yields both fields null.
    return WikiArticleWidgetSettingsResponse(_hideMobile, _articleId)
  }

  override fun toJson(writer: JsonWriter, value: WikiArticleWidgetSettingsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value._hideMobile)
    writer.name("_articleId")
    nullableStringAdapter.toJson(writer, value._articleId)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(55) {
      append("GeneratedJsonAdapter(")
      append("WikiArticleWidgetSettingsResponse")
      append(')')
    }
  }
}
