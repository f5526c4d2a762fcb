/*
 * Converts WebSocketMessageCreatedResponse to and from JSON where "content" is optional and may be
 * null. Reading notes in a bitmask which properties appeared, then calls the Kotlin
 * default-argument constructor reflectively. That way an absent "content" gets the class's
 * declared default, while an explicit null is passed through. Writing emits "content" through the
 * nullable MessageResponse adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class WebSocketMessageCreatedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketMessageCreatedResponse>() {
    /**
     * The constructor is looked up on the first read and reused afterwards; Volatile makes a value
     * stored by one thread visible to others, and two threads racing on the first read merely
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WebSocketMessageCreatedResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableMessageResponseAdapter: JsonAdapter<MessageResponse?> = moshi.adapter(MessageResponse::class.java,
            emptySet(), "content")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WebSocketMessageCreatedResponse {
        var content: MessageResponse? = null
        // Bit cleared for each property present in the JSON; set bits use the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableMessageResponseAdapter.fromJson(reader)
                    // Example: {"content":null} gives mask0 = -1 and 0xfffffffe = -2, so the null
                    // is used; {} keeps -1, so the default applies.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<WebSocketMessageCreatedResponse> = this.constructorRef
                ?: WebSocketMessageCreatedResponse::class.java.getDeclaredConstructor(MessageResponse::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that sets this constructor apart from the
        // ordinary one.
        return localConstructor.newInstance(
                content,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketMessageCreatedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableMessageResponseAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("WebSocketMessageCreatedResponse").append(')')
    }
}
