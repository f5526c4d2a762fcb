/*
 * Converts between JSON objects and RelevantShareResponse using Moshi, reading each property
 * through a typed delegate adapter. fromJson collects values in nullable locals while it scans the
 * keys. After the closing brace it checks that author and data are present, then builds the data
 * class. The other five properties may be absent or null. toJson writes all seven keys in the
 * order the constructor declares them.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelevantShareResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelevantShareResponse>() {

    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * use those numbers, so reordering the names requires renumbering the branches.
     */
    private val options = JsonReader.Options.of(
            "id",
            "author",
            "recipient",
            "data",
            "unread",
            "stickyExpiry",
            "created")

    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * author and recipient have separate adapter fields for the same type. Non-null author is
     * enforced by the checks in fromJson, not by the adapter.
     */
    private val senderItemResponseAdapter =
        moshi.adapter<SenderItemResponse>(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableSenderItemResponseAdapter =
        moshi.adapter<SenderItemResponse>(SenderItemResponse::class.java, emptySet(), "recipient")

    private val timelineDataAdapter =
        moshi.adapter<TimelineData>(TimelineData::class.java, emptySet(), "data")

    private val nullableBooleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "unread")

    private val nullableLongAdapter =
        moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "stickyExpiry")

    /**
     * Locals stay nullable during parsing because any key may be missing until the object has been
     * fully read.
     */
    override fun fromJson(reader: JsonReader): RelevantShareResponse {
        var id: String? = null
        var author: SenderItemResponse? = null
        var recipient: SenderItemResponse? = null
        var data: TimelineData? = null
        var unread: Boolean? = null
        var stickyExpiry: Long? = null
        var created: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    author = senderItemResponseAdapter.fromJson(reader)
                    // author is non-null in the data class, so an explicit {"author": null} fails
                    // at once with unexpectedNull, which names the property and the reader's path.
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                }
                2 -> {
                    recipient = nullableSenderItemResponseAdapter.fromJson(reader)
                }
                3 -> {
                    data = timelineDataAdapter.fromJson(reader)
                    // data gets the same treatment as author: an explicit JSON null for data is
                    // rejected here.
                    if (data == null) {
                        throw Util.unexpectedNull("data", "data", reader)
                    }
                }
                4 -> {
                    unread = nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    // stickyExpiry and created share one boxed Long adapter, so a null or absent
                    // value stays null.
                    stickyExpiry = nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    created = nullableLongAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after the object is closed and catch keys that never appeared at all,
        // which the checks inside the loop cannot see. For example, an object with only id and
        // data fails here with missingProperty for author.
        if (author == null) {
            throw Util.missingProperty("author", "author", reader)
        }
        if (data == null) {
            throw Util.missingProperty("data", "data", reader)
        }
        return RelevantShareResponse(
                id = id,
                author = author,
                recipient = recipient,
                data = data,
                unread = unread,
                stickyExpiry = stickyExpiry,
                created = created
        )
    }

    /**
     * value must not be null. author and data are non-null by type, so their keys are always
     * written with a real value.
     */
    override fun toJson(writer: JsonWriter, value: RelevantShareResponse?) {
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value.author)
        writer.name("recipient")
        nullableSenderItemResponseAdapter.toJson(writer, value.recipient)
        writer.name("data")
        timelineDataAdapter.toJson(writer, value.data)
        writer.name("unread")
        nullableBooleanAdapter.toJson(writer, value.unread)
        writer.name("stickyExpiry")
        nullableLongAdapter.toJson(writer, value.stickyExpiry)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RelevantShareResponse" + ")"
    }
}
