/*
 * Reads and writes CommentWebSocketResponse.Reported as a JSON object with a single recognised
 * String key, "content". fromJson reads the object and ignores unknown keys. It keeps the last
 * "content" value and a mask that says whether that key was present. Both go to a constructor
 * found by reflection on first use and then kept in constructorRef. toJson always emits exactly
 * one "content" entry through the same String adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_ReportedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "content")

    /**
     * Holds the default-arguments constructor once it has been found. A second reflective lookup
     * by a racing thread is harmless because it resolves to the same constructor.
     */
    @Volatile
    private  var constructorRef: Constructor<WebSocketResponse.CommentWebSocketResponse.Reported>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Reported {
        var localJson = reader
        var result: String? = null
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
                    result = nullableStringAdapter.fromJson(localJson)
                    // Bit 0 stands for content. It stays set (mask0 = -1) when the key is absent,
                    // so the constructor supplies its default, and it is cleared (mask0 = -2) when
                    // the key was read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        // This consumes the closing brace, so the reader sits after this object before
        // construction begins. A caller reading an enclosing structure relies on that position.
        localJson.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.CommentWebSocketResponse.Reported> =
            this@WebSocketResponse_CommentWebSocketResponse_ReportedJsonAdapter.constructorRef
                ?:WebSocketResponse.CommentWebSocketResponse.Reported::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_CommentWebSocketResponse_ReportedJsonAdapter.constructorRef = it
                }
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.CommentWebSocketResponse.Reported?) {
        var localJson = writer
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        localJson.beginObject()
        localJson.name("content")
        nullableStringAdapter.toJson(localJson, value_.content)
        localJson.endObject()
    }

    /**
     * 73 = 21 for the prefix + 51 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(73) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Reported").append(')') }
}
