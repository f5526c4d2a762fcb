/*
 * Converts LinkPreviewsPostRequest to and from a JSON object with a single urls key. Reading skips
 * other keys and fails when urls is absent or null, while writing always emits the list.
 */
package com.quaranix.messenger.android.io.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LinkPreviewsPostRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LinkPreviewsPostRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("urls")

  /**
   * Adapter for List<String>, built with Types.newParameterizedType; Moshi supplies the element
   * handling.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "urls")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LinkPreviewsPostRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): LinkPreviewsPostRequest? {
    var urls: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for urls fails here at once, since the property cannot hold null.
        0 -> urls = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("urls", "urls", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after the whole object is read; missingProperty covers a urls key that never appeared.
    return LinkPreviewsPostRequest(
        urls = urls ?: throw Util.missingProperty("urls", "urls", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null; wrapping the adapter with
   * nullSafe() handles that case.
   */
  override fun toJson(writer: JsonWriter, value: LinkPreviewsPostRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("urls")
    listOfStringAdapter.toJson(writer, value.urls)
    writer.endObject()
  }
}
