/*
 * Converts WikiArticleTranslationResponse to and from a JSON object holding one required string,
 * languageKey. fromJson matches names against a single-entry options table and skips all others,
 * then builds the result after the object closes. A missing key becomes a missing-property error,
 * while an explicit null fails as soon as it is read. toJson writes the same single name back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WikiArticleTranslationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WikiArticleTranslationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("languageKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "languageKey")

  override fun fromJson(reader: JsonReader): WikiArticleTranslationResponse {
    var languageKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated languageKey simply overwrites the earlier value.
        0 -> languageKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageKey",
            "languageKey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WikiArticleTranslationResponse(
        languageKey = languageKey ?: throw Util.missingProperty("languageKey", "languageKey",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WikiArticleTranslationResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("languageKey")
    stringAdapter.toJson(writer, value.languageKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("WikiArticleTranslationResponse").append(')')
  }
}
