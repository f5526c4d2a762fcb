/*
 * Reads and writes BackendVersion JSON, requiring major and letting minor, patch and qualifier
 * fall back to the data class defaults. fromJson records in a bit mask which optional fields were
 * present, then calls a reflected constructor that applies defaults wherever a bit is still set.
 * That constructor is looked up once and cached in constructorRef. toJson always writes all four
 * fields.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter class for [BackendVersion]
 */
class BackendVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackendVersion>() {

    // the field keys to process
    private val options: JsonReader.Options = JsonReader.Options.of( "major", "minor", "patch", "qualifier")

    // the adapter to help with parsing the Int
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "major")

    // the adapter to help with parsing the String
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "qualifier")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two first calls at
     * once may both look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BackendVersion>? = null

    override fun fromJson(reader: JsonReader): BackendVersion {

        // read the data
        var major: Int? = null
        var minor: Int = 0
        var patch: Int = 0
        var qualifier: String? = ""
        // All bits start set, meaning "use the default"; reading an optional field clears that
        // field's bit.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                // skip unknown field
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // read data fields
                0 -> {
                    // An explicit null major fails here, while an absent major is caught only
                    // after the loop.
                    major = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("major", "major", reader)
                }

                1 -> {
                    minor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minor", "minor", reader)
                    // Bit 1 stands for minor: 4294967295 - 2 as an Int clears only bit 1. Reading
                    // minor and patch gives -1 and -3 and -5 = -7, so only qualifier's bit 3 stays
                    // set and it gets "".
                    mask = mask and (4294967295 - (1 shl 1)).toInt()
                }

                2 -> {
                    patch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patch", "patch", reader)
                    mask = mask and (4294967295 - (1 shl 2)).toInt()
                }

                3 -> {
                    qualifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qualifier", "qualifier", reader)
                    mask = mask and (4294967295 - (1 shl 3)).toInt()
                }
            }
        }
        reader.endObject()

        // The lookup matches the four field types plus the Int mask and the default-constructor
        // marker.
        val localConstructor = constructorRef ?: BackendVersion::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // return the data
        return localConstructor.newInstance(
            major ?: throw Util.missingProperty("major", "major", reader),
            minor, patch, qualifier, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BackendVersion?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // write the data
        writer.beginObject()
        writer.name("major")
        intAdapter.toJson(writer, value_.major)
        writer.name("minor")
        intAdapter.toJson(writer, value_.minor)
        writer.name("patch")
        intAdapter.toJson(writer, value_.patch)
        writer.name("qualifier")
        stringAdapter.toJson(writer, value_.qualifier)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BackendVersion" + ")"
    }
}
