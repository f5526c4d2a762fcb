/*
 * Reads and writes the LikeResponse of FileLikeWebSocketResponse as a JSON object with one
 * recognised key, "content", holding a TimelineLikeResponse. On reading, each key is matched
 * against the options list, and "content" is decoded by the nested TimelineLikeResponse adapter. A
 * bit mask records whether that key was present. The mask and value go to a default-arguments
 * constructor that is looked up once and then cached. On writing, a null value is rejected, and
 * otherwise one "content" entry is produced.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_FileLikeWebSocketResponse_LikeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableTimelineLikeResponseAdapter: JsonAdapter<TimelineLikeResponse?> =
        moshi.adapter<TimelineLikeResponse?>(TimelineLikeResponse::class.java, emptySet(),
            "content")

    /**
     * This is shared by every fromJson call on this adapter instance. Marking it volatile lets a
     * constructor stored by one thread be seen by the others.
     */
    @Volatile
    private  var constructorRef:
            Constructor<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.FileLikeWebSocketResponse.LikeResponse {
        var localJson = reader
        var result: TimelineLikeResponse? = null
        localJson.beginObject()
        var mask0 = -1
        // Keys may come in any order, and any number of unknown keys is accepted. An object with
        // no "content" key still yields a LikeResponse, built with the default for content.
        while (localJson.hasNext()) {
            when (localJson.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    localJson.skipName()
                    localJson.skipValue()
                }
                0 -> {
                    result = nullableTimelineLikeResponseAdapter.fromJson(localJson)
                    // ANDing with 0xfffffffe clears only bit 0. For example, -1 becomes -2, which
                    // tells the constructor that content was given explicitly, even if it was
                    // null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        localJson.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse> =
            this@WebSocketResponse_FileLikeWebSocketResponse_LikeResponseJsonAdapter.constructorRef
                ?:WebSocketResponse.FileLikeWebSocketResponse.LikeResponse::class.java.getDeclaredConstructor(
                    TimelineLikeResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_FileLikeWebSocketResponse_LikeResponseJsonAdapter.constructorRef = it
                }
        // The trailing null fills the DefaultConstructorMarker parameter. Only its presence in the
        // signature matters.
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.FileLikeWebSocketResponse.LikeResponse?) {
        var localJson = writer
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        localJson.beginObject()
        localJson.name("content")
        nullableTimelineLikeResponseAdapter.toJson(localJson, value_.content)
        localJson.endObject()
    }

    /**
     * 78 = 21 for the prefix + 56 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(78) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.FileLikeWebSocketResponse.LikeResponse").append(')') }
}
