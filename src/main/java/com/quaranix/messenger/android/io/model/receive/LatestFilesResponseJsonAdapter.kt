/*
 * Converts a LatestFilesResponse to and from a JSON object, handing the "app" value and the
 * "documents" array to adapters taken from the Moshi instance. fromJson reads keys in any order
 * into locals and builds the response only after the closing brace, so both keys must be present
 * with non-null values. toJson writes both keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LatestFilesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LatestFilesResponse>() {
  /**
   * Each position here is the index selectName returns, so 0 means "app" and 1 means "documents";
   * reordering this list without reordering the branches in fromJson would put values into the
   * wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app",
      "documents")

  private val appResponseAdapter: JsonAdapter<AppResponse> =
      moshi.adapter(AppResponse::class.java, emptySet(), "app")

  private val listOfFileDetailsAdapter: JsonAdapter<List<FileDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileDetails::class.java),
      emptySet(), "documents")

  public override fun fromJson(reader: JsonReader): LatestFilesResponse {
    var app: AppResponse? = null
    var documents: List<FileDetails>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, and an explicit null
      // throws at once through unexpectedNull.
      when (reader.selectName(options)) {
        0 -> app = appResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("app", "app", reader)
        1 -> documents = listOfFileDetailsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here; for
    // example, {"app":{...}} alone fails on "documents".
    return LatestFilesResponse(
        app = app ?: throw Util.missingProperty("app", "app", reader),
        documents = documents ?: throw Util.missingProperty("documents", "documents", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LatestFilesResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app")
    appResponseAdapter.toJson(writer, value.app)
    writer.name("documents")
    listOfFileDetailsAdapter.toJson(writer, value.documents)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("LatestFilesResponse").append(')') }
}
