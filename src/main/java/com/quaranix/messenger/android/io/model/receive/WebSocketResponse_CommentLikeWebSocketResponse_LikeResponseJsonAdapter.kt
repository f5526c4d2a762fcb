/*
 * Reads and writes the LikeResponse of CommentLikeWebSocketResponse as a JSON object whose only
 * recognised key, "content", holds a TimelineLikeResponse. fromJson walks the object once and
 * passes the "content" value to a nested Moshi adapter. It records in a bit mask whether the key
 * appeared, then builds the result through a reflective constructor that takes a defaults mask.
 * That constructor is looked up once and cached in constructorRef. toJson writes "content" back
 * through the same nested adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_CommentLikeWebSocketResponse_LikeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val nullableTimelineLikeResponseAdapter: JsonAdapter<TimelineLikeResponse?> =
        moshi.adapter<TimelineLikeResponse?>(TimelineLikeResponse::class.java, emptySet(),
            "content")

    /**
     * Filled on the first fromJson call and reused afterwards. If two threads race here, each only
     * repeats the reflective lookup and stores an equivalent constructor, and volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private  var constructorRef:
            Constructor<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse {
        var localJson = reader
        var result: TimelineLikeResponse? = null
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
                    result = nullableTimelineLikeResponseAdapter.fromJson(localJson)
                    // Clearing bit 0 marks the first constructor parameter as supplied. For {}
                    // mask0 stays -1, so the constructor applies its own default for content. For
                    // {"content":null} mask0 becomes -2, so null is passed as given.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        localJson.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse> =
            this@WebSocketResponse_CommentLikeWebSocketResponse_LikeResponseJsonAdapter.constructorRef
                ?:WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse::class.java.getDeclaredConstructor(
                    TimelineLikeResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@WebSocketResponse_CommentLikeWebSocketResponse_LikeResponseJsonAdapter.constructorRef = it
                }
        return localConstructor.newInstance(
            result,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse?) {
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
     * Capacity 81 is the exact output length: 21 characters for the prefix, 59 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(81) {
            append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse").append(')') }
}
