/*
 * Converts SendMessageRequest.Attachment to and from a JSON object with the string fields uid,
 * contentType and name, using Moshi's streaming reader and writer. Both directions share one
 * String adapter. fromJson collects fields into nullable locals while it walks the object. It
 * builds the Attachment only after endObject, so each field must be present and non-null or the
 * read fails with a Moshi exception.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequest_AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageRequest.Attachment>() {

  /**
   * selectName returns the position of a key in this list, so this order must match the 0, 1 and 2
   * branches below; a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "uid",
      "contentType",
      "name"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  override fun fromJson(reader: JsonReader): SendMessageRequest.Attachment {
    reader.beginObject()
    var uid: String? = null
    var contentType: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uid", "uid", reader)
        1 -> contentType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("contentType", "contentType", reader)
        2 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader in step, so an extra key such as
          // "size": 3 is dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendMessageRequest.Attachment(
        uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendMessageRequest.Attachment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value.uid)
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
		append("GeneratedJsonAdapter(")
		append("SendMessageRequest.Attachment")
		append(')')
	}
}
