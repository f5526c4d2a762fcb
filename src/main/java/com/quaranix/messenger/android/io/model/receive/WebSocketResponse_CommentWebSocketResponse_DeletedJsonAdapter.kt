/*
 * Reads and writes CommentWebSocketResponse.Deleted as a JSON object whose one recognised key,
 * "content", carries a nullable String. fromJson skips any other key. It reads "content" through
 * the String adapter from Moshi and clears a mask bit when the key is seen. It then calls a cached
 * reflective constructor that takes the value and the mask. toJson throws on a null value and
 * otherwise writes the single entry.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_DeletedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Deleted>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "content")

    @Volatile
    private  var constructorRef: Constructor<WebSocketResponse.CommentWebSocketResponse.Deleted>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Deleted {
        var localJson = reader
        var result: String? = null
        localJson.beginObject()
        var mask0 = -1
        while (localJson.hasNext()) {
            when (localJson.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    localJson.skipName()
                    // skipValue consumes the whole value of the unknown key, including any nested
                    // object or array, so that the next hasNext and selectName start at a key.
                    localJson.skipValue()
                }
                0 -> {
                    // Here content is a plain nullable String, so a JSON null and a present string
                    // value both clear the mask bit below.
                    result = nullableStringAdapter.fromJson(localJson)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        localJson.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.CommentWebSocketResponse.Deleted> =
            this@WebSocketResponse_CommentWebSocketResponse_DeletedJsonAdapter.constructorRef
                ?:WebSocketResponse.CommentWebSocketResponse.Deleted::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_CommentWebSocketResponse_DeletedJsonAdapter.constructorRef = it
                }
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.CommentWebSocketResponse.Deleted?) {
        var localJson = writer
        // This throws instead of writing JSON null. Callers that may hold a null Deleted must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        localJson.beginObject()
        localJson.name("content")
        nullableStringAdapter.toJson(localJson, value_.content)
        localJson.endObject()
    }

    /**
     * 72 = 21 for the prefix + 50 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(72) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Deleted").append(')') }
}
