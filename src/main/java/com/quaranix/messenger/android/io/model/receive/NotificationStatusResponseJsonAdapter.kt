/*
 * Reads and writes NotificationStatusResponse with Moshi's streaming API, following the same steps
 * as the notification adapter. Each key is matched against options, decoded through a delegate and
 * kept in a local, and the object is built once the closing brace is read. Both fields are
 * required, so a null or absent value fails.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter

class NotificationStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationStatusResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("unseen", "unclicked")

    /**
     * A single adapter serves both fields because they share one type.
     */
    private val unseenOrUnClickedResponseAdapter: JsonAdapter<UnseenOrUnClickedResponse> =
        moshi.adapter(UnseenOrUnClickedResponse::class.java, kotlin.collections.emptySet(),
            "unseen")

    override fun fromJson(reader: JsonReader): NotificationStatusResponse {
        reader.beginObject()
        var unseen: UnseenOrUnClickedResponse? = null
        var unclicked: UnseenOrUnClickedResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"unseen":null}, throws unexpectedNull at once, while
                // absence is caught after the loop.
                0 -> unseen = unseenOrUnClickedResponseAdapter.fromJson(reader)
                    ?: throw unexpectedNull("unseen", "unseen", reader)
                1 -> unclicked = unseenOrUnClickedResponseAdapter.fromJson(reader)
                    ?: throw unexpectedNull("unclicked", "unclicked", reader)
                -1 -> {
                    // Keys other than unseen and unclicked are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // unseen is checked first, so an empty object {} reports unseen as the missing property.
        return NotificationStatusResponse(
            unseen = unseen ?: throw missingProperty("unseen", "unseen", reader),
            unclicked = unclicked ?: throw missingProperty("unclicked", "unclicked", reader)
        )
    }

    /**
     * Writes unseen, then unclicked. A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: NotificationStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unseen")
        unseenOrUnClickedResponseAdapter.toJson(writer, value.unseen)
        writer.name("unclicked")
        unseenOrUnClickedResponseAdapter.toJson(writer, value.unclicked)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationStatusResponse)"
    }
}
