/*
 * Converts between a JSON object and WidgetMediaFileResponse using Moshi's streaming reader and
 * writer. Each of the seven keys is matched by its index in options and handed to one of four
 * delegate adapters, which are fetched from the Moshi instance when the adapter is constructed.
 * fromJson collects values into local nullables and builds the object only after the whole JSON
 * object is consumed. toJson writes the same seven keys in a fixed order. Only description may be
 * null or absent.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetMediaFileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetMediaFileResponse>() {
    /**
     * The positions here are the indexes that selectName returns in fromJson. Reordering or
     * inserting a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "id",
            "senderId",
            "contentType",
            "description",
            "preview",
            "sortOrderId",
        )

    /**
     * One adapter serves all four required string keys. The last argument only labels the lookup
     * for error messages, so reusing it for id, senderId and contentType does not change parsing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "description",
        )

    /**
     * This is resolved for the primitive boolean type, so a JSON null for preview ends in an
     * exception rather than a default value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "preview",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "sortOrderId",
        )

    /**
     * For example,
     * {"name":"a","id":"1","senderId":"s","contentType":"t","preview":true,"sortOrderId":3,"x":0}
     * yields description null and ignores x. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): WidgetMediaFileResponse {
        // Nullable holders let the code tell an absent key apart from a present one after the
        // loop, even for fields that end up non-null.
        var name: String? = null
        var id: String? = null
        var senderId: String? = null
        var contentType: String? = null
        var description: String? = null
        var preview: Boolean? = null
        var sortOrderId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so extra fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with JSON null fails at once through unexpectedNull. That differs
                // from the missingProperty error raised below when the key never appears at all.
                0 ->
                    name =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "name",
                                    "name",
                                    reader,
                                )
                1 ->
                    id =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "id",
                                    "id",
                                    reader,
                                )
                2 ->
                    senderId =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "senderId",
                                    "senderId",
                                    reader,
                                )
                3 ->
                    contentType =
                        stringAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "contentType",
                                    "contentType",
                                    reader,
                                )
                // This is the only branch without a null check, so description stays null whether
                // the key is absent or its value is null.
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 ->
                    preview =
                        booleanAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "preview",
                                    "preview",
                                    reader,
                                )
                6 ->
                    sortOrderId =
                        intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "sortOrderId",
                                    "sortOrderId",
                                    reader,
                                )
            }
        }
        // Construction waits until the object is closed, so every key has been read before any
        // missing required value is reported.
        reader.endObject()
        return WidgetMediaFileResponse(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            senderId =
                senderId
                        ?: throw Util.missingProperty(
                            "senderId",
                            "senderId",
                            reader,
                        ),
            contentType =
                contentType
                        ?: throw Util.missingProperty(
                            "contentType",
                            "contentType",
                            reader,
                        ),
            description = description,
            preview =
                preview
                        ?: throw Util.missingProperty(
                            "preview",
                            "preview",
                            reader,
                        ),
            sortOrderId =
                sortOrderId
                        ?: throw Util.missingProperty(
                            "sortOrderId",
                            "sortOrderId",
                            reader,
                        ),
        )
    }

    /**
     * Every key, description included, is written in the same order as options. Nothing is skipped
     * here, so how a null description is emitted is left to the writer.
     */
    override fun toJson(
        writer: JsonWriter,
        value: WidgetMediaFileResponse?,
    ) {
        // A null top-level value is rejected outright. Callers holding nullable values must go
        // through nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value.id,
        )
        writer.name("senderId")
        stringAdapter.toJson(
            writer,
            value.senderId,
        )
        writer.name("contentType")
        stringAdapter.toJson(
            writer,
            value.contentType,
        )
        writer.name("description")
        nullableStringAdapter.toJson(
            writer,
            value.description,
        )
        writer.name("preview")
        booleanAdapter.toJson(
            writer,
            value.preview,
        )
        writer.name("sortOrderId")
        intAdapter.toJson(
            writer,
            value.sortOrderId,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetMediaFileResponse)"
}
