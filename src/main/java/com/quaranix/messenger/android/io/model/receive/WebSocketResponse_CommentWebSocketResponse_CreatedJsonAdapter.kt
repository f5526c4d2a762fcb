package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes CommentWebSocketResponse.Created as a JSON object with one recognised key,
 * "content", that holds a CommentResponse. The field values flow through fromJson: the nested
 * CommentResponse adapter decodes the value, and a one-bit mask notes whether the key appeared. A
 * cached reflective constructor then combines the value and the mask into the result. toJson
 * reverses this by always writing the single "content" entry.
 */
class WebSocketResponse_CommentWebSocketResponse_CreatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Created>() {
    /**
     * selectName returns 0 when the key is "content" and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableCommentResponseAdapter: JsonAdapter<CommentResponse?> =
        moshi.adapter<CommentResponse?>(CommentResponse::class.java, emptySet(), "content")

    @Volatile
    private  var constructorRef: Constructor<WebSocketResponse.CommentWebSocketResponse.Created>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Created {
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
                    // If "content" appears more than once, it is read again each time, and the
                    // later value overwrites result.
                    result = nullableCommentResponseAdapter.fromJson(localJson)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        localJson.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.CommentWebSocketResponse.Created> =
            this@WebSocketResponse_CommentWebSocketResponse_CreatedJsonAdapter.constructorRef
                ?:WebSocketResponse.CommentWebSocketResponse.Created::class.java.getDeclaredConstructor(
                    CommentResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_CommentWebSocketResponse_CreatedJsonAdapter.constructorRef = it
                }
        // The arguments follow the default-arguments constructor's layout: first the content
        // value, then the presence mask, then null for the DefaultConstructorMarker slot, which
        // exists only to make the signature distinct.
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.CommentWebSocketResponse.Created?) {
        var localJson = writer
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        localJson.beginObject()
        localJson.name("content")
        nullableCommentResponseAdapter.toJson(localJson, value_.content)
        localJson.endObject()
    }

    /**
     * 72 = 21 prefix characters + 50 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(72) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Created").append(')') }
}
