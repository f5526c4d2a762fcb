/*
 * Reads and writes CreateChannelRequest as a JSON object with the keys creatorId, name, type and
 * memberIds. Each key has its own delegate adapter, taken from Moshi once at construction: plain
 * string, nullable string, ChannelType, and list of strings. fromJson fills local variables while
 * scanning keys in any order, then requires every field except name. toJson writes all four keys
 * in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateChannelRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateChannelRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so reordering these names
   * requires reordering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("creatorId", "name", "type",
      "memberIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "creatorId")

  /**
   * This is the same String type as stringAdapter but typed as nullable in Kotlin, so name may be
   * null in both directions while creatorId may not.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val channelTypeAdapter: JsonAdapter<ChannelType> = moshi.adapter(ChannelType::class.java,
      emptySet(), "type")

  /**
   * The parameterized List<String> type makes Moshi decode each element of the JSON array as a
   * String.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "memberIds")

  override fun fromJson(reader: JsonReader): CreateChannelRequest {
    var creatorId: String? = null
    var name: String? = null
    var type: ChannelType? = null
    var memberIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> creatorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorId",
            "creatorId", reader)
        // There is no null check here, so an explicit null and a missing name key both leave name
        // null, and neither case is an error.
        1 -> name = nullableStringAdapter.fromJson(reader)
        // Unlike name, the type and memberIds fields reject an explicit JSON null immediately via
        // unexpectedNull.
        2 -> type = channelTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> memberIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberIds",
            "memberIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required fields are checked for absence; for example, an object with
    // creatorId and type but no memberIds throws missingProperty for memberIds.
    return CreateChannelRequest(
        creatorId = creatorId ?: throw Util.missingProperty("creatorId", "creatorId", reader),
        name = name,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        memberIds = memberIds ?: throw Util.missingProperty("memberIds", "memberIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateChannelRequest?) {
    // A null request is never written as JSON null here; a nullSafe() wrapper is needed for that.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creatorId")
    stringAdapter.toJson(writer, value.creatorId)
    writer.name("name")
    // A null name is passed straight to the delegate, and whether the name key then appears in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    channelTypeAdapter.toJson(writer, value.type)
    writer.name("memberIds")
    listOfStringAdapter.toJson(writer, value.memberIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreateChannelRequest)"
}
