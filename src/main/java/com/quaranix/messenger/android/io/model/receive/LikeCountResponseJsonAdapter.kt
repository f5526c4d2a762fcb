/*
 * Converts between LikeCountResponse values and JSON objects with the keys "count" and
 * "likedBySender", using Moshi's JsonReader and JsonWriter. fromJson records in a bit mask which
 * of the two keys it met. It hands that mask to the Kotlin defaults constructor, so absent keys
 * take the defaults declared by LikeCountResponse. That constructor is looked up by reflection on
 * first use and kept in constructorRef for later calls. toJson always writes both keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class LikeCountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeCountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "likedBySender")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "likedBySender")

    @Volatile
    private var constructorRef: Constructor<LikeCountResponse>? = null

    public override fun fromJson(reader: JsonReader): LikeCountResponse {
        // These starting values only fill the argument slot when the key is absent, and the
        // constructor ignores them then because the mask bit is still set.
        var count: Int? = 0
        var likedBySender: Boolean? = false
        // Each bit still set tells the constructor to use that property's default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    // Clearing bit 0 marks count as given: with only "count" present, mask0 ends
                    // as -2 (binary ...1110), so only likedBySender falls back to its default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    likedBySender = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("likedBySender", "likedBySender", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the defaults constructor's signature: the two properties,
        // one Int mask and the marker, which is passed as null.
        val localConstructor: Constructor<LikeCountResponse> = this.constructorRef
            ?: LikeCountResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            count,
            likedBySender,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: LikeCountResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("likedBySender")
        booleanAdapter.toJson(writer, value.likedBySender)
        writer.endObject()
    }

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LikeCountResponse").append(')')
    }
}
