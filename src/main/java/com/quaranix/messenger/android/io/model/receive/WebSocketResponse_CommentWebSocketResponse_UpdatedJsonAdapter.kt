/*
 * Reads and writes CommentWebSocketResponse.Updated as a JSON object whose only recognised key,
 * "content", holds a CommentResponse. fromJson decodes that value with a nested adapter and marks
 * it as present in mask0. It then builds the object through the Kotlin default-arguments
 * constructor, so that a missing key falls back to the parameter's declared default. toJson writes
 * the same single key back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_UpdatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Updated>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableCommentResponseAdapter: JsonAdapter<CommentResponse?> =
        moshi.adapter<CommentResponse?>(CommentResponse::class.java, emptySet(), "content")

    /**
     * This stays null until the first successful fromJson. After that, every call reuses the
     * constructor without further reflection.
     */
    @Volatile
    private  var constructorRef: Constructor<WebSocketResponse.CommentWebSocketResponse.Updated>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Updated {
        var localJson = reader
        var result: CommentResponse? = null
        localJson.beginObject()
        var mask0 = -1
        while (localJson.hasNext()) {
            when (localJson.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    localJson.skipName()
                    localJson.skipValue()
                }
                0 -> {
                    result = nullableCommentResponseAdapter.fromJson(localJson)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        localJson.endObject()
        // The requested signature (CommentResponse, int, DefaultConstructorMarker) is the one
        // Kotlin emits when a constructor parameter has a default value. If Updated's parameters
        // change, getDeclaredConstructor throws NoSuchMethodException on the first read.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.CommentWebSocketResponse.Updated> =
            this@WebSocketResponse_CommentWebSocketResponse_UpdatedJsonAdapter.constructorRef
                ?:WebSocketResponse.CommentWebSocketResponse.Updated::class.java.getDeclaredConstructor(
                    CommentResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_CommentWebSocketResponse_UpdatedJsonAdapter.constructorRef = it
                }
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.CommentWebSocketResponse.Updated?) {
        var localJson = writer
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        localJson.beginObject()
        // The name is written even when content is null. What follows for a null value is left to
        // the nested CommentResponse adapter.
        localJson.name("content")
        nullableCommentResponseAdapter.toJson(localJson, value_.content)
        localJson.endObject()
    }

    /**
     * 72 = 21 for the prefix + 50 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(72) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Updated").append(')') }
}
