/*
 * Converts between JSON and AppPermissionResponse, whose four permission flags are nullable
 * booleans that take defaults when their key is missing. fromJson reads each known key with one
 * shared boolean adapter, clears the matching mask bit and skips unknown keys. The cached
 * synthetic defaults constructor then fills in the rest. toJson writes all four keys, nulls
 * included.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppPermissionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppPermissionResponse>() {
    /**
     * Looked up on the first parse and reused afterwards; concurrent first parses may each look it
     * up, with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<AppPermissionResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("createPost", "createArticle", "publishArticle",
            "manage")

    /**
     * One adapter serves all four fields because each is a nullable Boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "createPost")

    override fun fromJson(reader: JsonReader): AppPermissionResponse {
        var createPost: Boolean? = null
        var createArticle: Boolean? = null
        var publishArticle: Boolean? = null
        var manage: Boolean? = null
        // Each set bit marks a parameter that falls back to its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still counts as present, so the field becomes null rather than
                    // its default.
                    createPost = nullableBooleanAdapter.fromJson(reader)
                    // Bit i matches option index i: createPost clears 0x1, createArticle 0x2,
                    // publishArticle 0x4 and manage 0x8.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    createArticle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    publishArticle = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    manage = nullableBooleanAdapter.fromJson(reader)
                    // With only createPost and manage present, the mask ends as 0xFFFFFFF6, so
                    // createArticle and publishArticle take their defaults.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the synthetic constructor: four boxed Booleans, the Int
        // mask and the marker, and the marker argument is passed as null.
        val localConstructor: Constructor<AppPermissionResponse> = this.constructorRef
                ?: AppPermissionResponse::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                createPost,
                createArticle,
                publishArticle,
                manage,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: AppPermissionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createPost")
        nullableBooleanAdapter.toJson(writer, value.createPost)
        writer.name("createArticle")
        nullableBooleanAdapter.toJson(writer, value.createArticle)
        writer.name("publishArticle")
        nullableBooleanAdapter.toJson(writer, value.publishArticle)
        writer.name("manage")
        nullableBooleanAdapter.toJson(writer, value.manage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppPermissionResponse)"
}
