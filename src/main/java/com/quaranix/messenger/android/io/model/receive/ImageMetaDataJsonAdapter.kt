/*
 * Parses ImageMetaData through the Kotlin default-arguments constructor, so members missing from
 * the input take the defaults declared on the class. A bitmask records which members were read.
 * The matching constructor is looked up once by reflection and cached in constructorRef. toJson
 * writes width and height, including null values.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageMetaDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageMetaData>() {
    public override fun fromJson(reader: JsonReader): ImageMetaData {
        // All bits set means every parameter starts as "use default", and each member read clears
        // its bit. With both members present, -1 & -2 & -3 = -4. With only width present the mask
        // is -2, so height takes its default.
        var mask0 = -1
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflection call
        val localConstructor: Constructor<ImageMetaData> = this.constructorRef ?:
                ImageMetaData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(width, height, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: ImageMetaData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ImageMetaData").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "width")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Concurrent first calls
     * may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ImageMetaData>? = null
}
