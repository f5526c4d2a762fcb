/*
 * Converts LinkPreviewResponse to and from JSON with Moshi. Reading walks the object's keys and
 * stores each known value in a local. It also clears that key's bit in a mask, then builds the
 * instance through Kotlin's default-argument constructor, which is looked up once by reflection
 * and cached. Keys left out therefore take the class defaults. Writing emits all fifteen keys in a
 * fixed order through the three value adapters created with the instance.
 */
package com.quaranix.messenger.android.io.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class LinkPreviewResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LinkPreviewResponse>() {
  /**
   * The key order here fixes three things: the index selectName returns, the when branch that
   * handles it, and the bit cleared in mask0. Reordering one of them without the others mixes up
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      *arrayOf("id", "title", "description", "url", "tld", "internal", "senderId",
      "imageBlobUid", "contentType", "name", "imageUrl", "thumbnailUrl", "iconUrl", "type",
      "position")
  )

  /**
   * Shared by all thirteen string properties for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the boxed Boolean class so the property can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "internal")

  /**
   * Uses the boxed Integer class so that a JSON null for position reads as null rather than the
   * default 0.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<LinkPreviewResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LinkPreviewResponse").append(')')
    }

  /**
   * Reads one JSON object into a LinkPreviewResponse. Unknown keys are skipped, and a repeated key
   * keeps its last value because each read overwrites the local.
   */
  override fun fromJson(reader: JsonReader): LinkPreviewResponse? {
    var id: String? = null
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var tld: String? = null
    var internal: Boolean? = null
    var senderId: String? = null
    var imageBlobUid: String? = null
    var contentType: String? = null
    var name: String? = null
    var imageUrl: String? = null
    var thumbnailUrl: String? = null
    var iconUrl: String? = null
    var type: String? = null
    var position: Int? = null
    // All bits start set, meaning "use the default", and reading key n clears bit n. Example:
    // {"title":"a","position":null} clears bits 1 and 14, so title is "a", position is null and
    // the other thirteen take their null defaults. If position is absent, bit 14 stays set and
    // position becomes 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tld = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          internal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          senderId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imageBlobUid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          thumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          position = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the reader would sit on it instead of on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Copied into a local so the volatile field is read only once per call.
    val localConstructorRef = constructorRef
    // The parameter list is the fifteen property types followed by the int mask and the marker
    // type, which matches Kotlin's default-argument constructor. The final null fills the marker
    // slot.
    return (localConstructorRef ?: LinkPreviewResponse::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it}).newInstance(id,
        title,
        description,
        url,
        tld,
        internal,
        senderId,
        imageBlobUid,
        contentType,
        name,
        imageUrl,
        thumbnailUrl,
        iconUrl,
        type,
        position,
        mask0,
        null)
  }

  /**
   * Throws on a null value rather than writing JSON null. Every property is written even when it
   * is null; whether a null pair appears in the output depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: LinkPreviewResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("tld")
    nullableStringAdapter.toJson(writer, value.tld)
    writer.name("internal")
    nullableBooleanAdapter.toJson(writer, value.internal)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value.senderId)
    writer.name("imageBlobUid")
    nullableStringAdapter.toJson(writer, value.imageBlobUid)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value.contentType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value.thumbnailUrl)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.position)
    writer.endObject()
  }
}
