/*
 * Reads and writes WebSocketTimelineItemUpdatedResponse as JSON, and hands the author, target,
 * data and modified fields to Moshi adapters for their own types. Because modified has a default,
 * fromJson does not call the plain constructor. It records in a bit mask which defaulted fields
 * were present and passes that mask to Kotlin's default-argument constructor, which is found by
 * reflection once and then cached. toJson always writes all five fields.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Constructor

class WebSocketTimelineItemUpdatedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketTimelineItemUpdatedResponse>() {
    @Volatile
    private var constructorRef: Constructor<WebSocketTimelineItemUpdatedResponse>? = null

    /**
     * Branch indices 0 to 4 in fromJson follow this order, so reordering this list without the
     * when branches would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of("id", "author", "target",
        "data", "modified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java,
        emptySet(), "target")

    private val timelineDataAdapter: JsonAdapter<TimelineData> =
        moshi.adapter(TimelineData::class.java, emptySet(), "data")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "modified")

    override fun fromJson(reader: JsonReader): WebSocketTimelineItemUpdatedResponse {
        var id: String? = null
        var author: SenderItemResponse? = null
        var target: Target? = null
        var data: TimelineData? = null
        // 0 is only a placeholder, because the constructor ignores it while the modified bit in
        // mask0 stays set.
        var modified: Long = 0
        // All bits set means every defaultable parameter takes its default until its bit is
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> author = senderItemResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                2 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                    "target", reader)
                3 -> data = timelineDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data", "data", reader)
                // Clearing bit 4, which belongs to the fifth parameter, turns -1 into -17, so the
                // constructor keeps the read value. A JSON null for modified throws instead of
                // falling back to 0.
                4 -> {
                    modified = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
                        "modified", reader)
                    // A cleared bit tells the constructor to keep the read value instead of the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The signature is the five fields plus an Int mask and a marker type. Changing the data
        // class's parameters changes this signature, and getDeclaredConstructor then throws
        // NoSuchMethodException.
        val localConstructor: Constructor<WebSocketTimelineItemUpdatedResponse> = this.constructorRef
            ?: WebSocketTimelineItemUpdatedResponse::class.java.getDeclaredConstructor(String::class.java,
                SenderItemResponse::class.java, Target::class.java, TimelineData::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and any required field missing from the
        // JSON throws missingProperty before the call.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            author ?: throw Util.missingProperty("author", "author", reader),
            target ?: throw Util.missingProperty("target", "target", reader),
            data ?: throw Util.missingProperty("data", "data", reader),
            modified,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WebSocketTimelineItemUpdatedResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value.author)
        writer.name("target")
        targetAdapter.toJson(writer, value.target)
        writer.name("data")
        timelineDataAdapter.toJson(writer, value.data)
        writer.name("modified")
        // modified is written even when it equals the default 0.
        longAdapter.toJson(writer, value.modified)
        writer.endObject()
    }

    /**
     * The capacity 58 equals the length of the built string.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WebSocketTimelineItemUpdatedResponse")
            .append(')')
    }
}
