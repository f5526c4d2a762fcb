/*
 * Reads and writes the paged senders payload as SendersResponse through Moshi. The constructor
 * obtains one Int, one Boolean and two List adapters. fromJson sends each known key, by its
 * options index, into a local, skips unknown keys and builds the response after the object closes.
 * toJson emits the nine keys in options order. Every field except sort is required, and the sender
 * list sits under the JSON key "content" while the property is named senderItems.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SendersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendersResponse>() {
  /**
   * These indices drive the when in fromJson, where "totalElements" is 0 and "content" is 8, so
   * the list and the branch numbers must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalElements", "totalPages",
      "last", "first", "size", "number", "numberOfElements", "sort", "content")

  /**
   * This one adapter decodes all five counts: totalElements, totalPages, size, number and
   * numberOfElements.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalElements")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "last")

  /**
   * It is built from List<SortEntity> as a parameterized type so that each element is decoded as
   * SortEntity, and the sender list below is built the same way.
   */
  private val nullableListOfSortEntityAdapter: JsonAdapter<List<SortEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SortEntity::class.java),
      emptySet(), "sort")

  private val listOfSenderItemResponseAdapter: JsonAdapter<List<SenderItemResponse>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, SenderItemResponse::class.java), emptySet(),
      "senderItems")

  override fun toString(): String = "GeneratedJsonAdapter(SendersResponse)"

  override fun fromJson(reader: JsonReader): SendersResponse {
    // A required local still null after the loop means its key was absent, since explicit nulls
    // throw inside the loop.
    var totalElements: Int? = null
    var totalPages: Int? = null
    var last: Boolean? = null
    var first: Boolean? = null
    var size: Int? = null
    var number: Int? = null
    var numberOfElements: Int? = null
    var sort: List<SortEntity>? = null
    var senderItems: List<SenderItemResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalElements = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalElements",
            "totalElements", reader)
        1 -> totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPages",
            "totalPages", reader)
        2 -> last = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last", "last",
            reader)
        3 -> first = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first", "first",
            reader)
        4 -> size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        5 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        6 -> numberOfElements = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numberOfElements", "numberOfElements", reader)
        // sort is the only key allowed to be null or missing.
        7 -> sort = nullableListOfSortEntityAdapter.fromJson(reader)
        // The error names both the property senderItems and the JSON key content.
        8 -> senderItems = listOfSenderItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("senderItems", "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys fail only after the whole object is read; for example, an object with
    // every key except "last" throws a missing-property error for last.
    return SendersResponse(
        totalElements = totalElements ?: throw Util.missingProperty("totalElements", "totalElements",
            reader),
        totalPages = totalPages ?: throw Util.missingProperty("totalPages", "totalPages", reader),
        last = last ?: throw Util.missingProperty("last", "last", reader),
        first = first ?: throw Util.missingProperty("first", "first", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        numberOfElements = numberOfElements ?: throw Util.missingProperty("numberOfElements",
            "numberOfElements", reader),
        sort = sort,
        senderItems = senderItems ?: throw Util.missingProperty("senderItems", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendersResponse?) {
    // Null is refused here, and nullSafe() is the way to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalElements")
    intAdapter.toJson(writer, value.totalElements)
    writer.name("totalPages")
    intAdapter.toJson(writer, value.totalPages)
    writer.name("last")
    booleanAdapter.toJson(writer, value.last)
    writer.name("first")
    booleanAdapter.toJson(writer, value.first)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("number")
    intAdapter.toJson(writer, value.number)
    writer.name("numberOfElements")
    intAdapter.toJson(writer, value.numberOfElements)
    writer.name("sort")
    nullableListOfSortEntityAdapter.toJson(writer, value.sort)
    // The list is written back under "content", the key fromJson reads, so a round trip keeps the
    // payload's shape.
    writer.name("content")
    listOfSenderItemResponseAdapter.toJson(writer, value.senderItems)
    writer.endObject()
  }
}
