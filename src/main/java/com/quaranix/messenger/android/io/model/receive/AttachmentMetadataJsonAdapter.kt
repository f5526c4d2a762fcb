/*
 * Reads and writes AttachmentMetadata as a JSON object with one optional image field. The nested
 * value is handed to the ImageMetaData adapter that comes from the same Moshi instance. fromJson
 * records in a bit mask whether image was present, then calls the synthetic defaults constructor,
 * which is looked up once and cached.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AttachmentMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image")

  private val nullableImageMetaDataAdapter: JsonAdapter<ImageMetaData?> =
      moshi.adapter(ImageMetaData::class.java, emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<AttachmentMetadata>? = null

  /**
   * 40 is the exact length of the result: 21 for the prefix, 18 for the class name and 1 for the
   * bracket.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AttachmentMetadata").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttachmentMetadata {
    var image: ImageMetaData? = null
    // All ones at first; clearing bit 0 with 0xfffffffe marks image as read from the JSON. For
    // example, {} leaves -1, so image takes its default null, while {"image":null} gives -2 and
    // the read null is passed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          image = nullableImageMetaDataAdapter.fromJson(reader)
          // Present in the JSON, so the constructor default is not used.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Synthetic defaults constructor: the mask marks parameters that take their default value.
    val localConstructor: Constructor<AttachmentMetadata> = this.constructorRef ?:
        AttachmentMetadata::class.java.getDeclaredConstructor(ImageMetaData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        image,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: AttachmentMetadata?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    nullableImageMetaDataAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
