/*
 * Converts between JSON objects and MessageResponse through Moshi, using one field adapter per
 * value type, each obtained once from the Moshi instance in the constructor. fromJson walks the
 * object's names and stores each recognized value in a local. It clears that field's bit in a mask
 * and skips unknown names. It then builds the result through a reflective constructor that also
 * takes the mask, so absent fields fall back to their Kotlin defaults. toJson writes the eight
 * fields back under the same JSON names, and the cached constructor is the only state shared
 * between calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MessageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse>() {
  /**
   * Index order is the contract here: selectName returns these positions, and both the when
   * branches and each field's mask bit follow them, so inserting a name means renumbering both.
   * Several JSON names differ from the property they fill, for example author fills
   * contactResponse and updatedId fills _updatedId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "channelId", "created",
      "author", "clientMessageId", "data", "updatedId", "attachments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableContactResponseAdapter: JsonAdapter<ContactResponse?> =
      moshi.adapter(ContactResponse::class.java, emptySet(), "contactResponse")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  private val nullableMessageDataAdapter: JsonAdapter<MessageResponse.MessageData?> =
      moshi.adapter(MessageResponse.MessageData::class.java, emptySet(), "messageData")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "_updatedId")

  private val nullableListOfAttachmentResponseAdapter: JsonAdapter<List<AttachmentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentResponse::class.java),
      emptySet(), "attachmentResponse")

  /**
   * Looked up by reflection on the first fromJson call and reused afterwards; threads racing that
   * first call each look it up and store an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MessageResponse>? = null

  override fun fromJson(reader: JsonReader): MessageResponse {
    // The primitive local needs a starting value; when created is absent, bit 2 stays set and the
    // defaults constructor uses the class default instead of this 0L.
    var created: Long = 0L
    reader.beginObject()
    // Each cleared bit marks a property read from JSON; set bits make the constructor use defaults
    var mask0 = -1
    var id: String? = null
    var channelId: String? = null
    var contactResponse: ContactResponse? = null
    var clientId: String? = null
    var messageData: MessageResponse.MessageData? = null
    var _updatedId: Long? = null
    var attachmentResponse: List<AttachmentResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id, channelId or created throws, but a missing key does not;
          // it only leaves that field's bit set.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          // Worked example: reading only id and created gives -1 and -2 = -2, then -2 and -5 = -6,
          // binary ...11111010, so only bits 0 and 2 are cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
              "channelId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contactResponse = nullableContactResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          clientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          messageData = nullableMessageDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          _updatedId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          attachmentResponse = nullableListOfAttachmentResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // The value is consumed along with the unknown name so the reader stays aligned on the
          // next name; a repeated known name simply overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MessageResponse> = this.constructorRef
        ?: MessageResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Long::class.javaPrimitiveType, ContactResponse::class.java,
            String::class.java, MessageResponse.MessageData::class.java,
            Long::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot of the synthetic defaults
    // constructor.
    return localConstructor.newInstance(
        id,
        channelId,
        created,
        contactResponse,
        clientId,
        messageData,
        _updatedId,
        attachmentResponse,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields are written in options order under their JSON names rather than their property names.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("author")
    nullableContactResponseAdapter.toJson(writer, value.contactResponse)
    writer.name("clientMessageId")
    nullableStringAdapter.toJson(writer, value.clientId)
    writer.name("data")
    nullableMessageDataAdapter.toJson(writer, value.messageData)
    writer.name("updatedId")
    nullableLongAdapter.toJson(writer, value._updatedId)
    writer.name("attachments")
    nullableListOfAttachmentResponseAdapter.toJson(writer, value.attachmentResponse)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageResponse)"
}
