/*
 * Converts SharedEventData to and from a JSON object with eight fields. fromJson routes each
 * recognised name to the adapter for its type. It holds values in nullable locals so absent fields
 * can be told from present ones, and builds the object only after the closing brace. toJson writes
 * the eight names in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [SharedEventData].
 */
class SharedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SharedEventData>() {
    /**
     * Positions here are the indices selectName returns and the when branches in fromJson match
     * on, so reordering names without moving the branches sends values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "slug", "startDate", "endDate", "imageUrls", "fullDay", "place"
    )
    /**
     * One adapter serves all five required string fields; the ?: throw in fromJson, not the
     * adapter, is what rejects a null for them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
        moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")
    /**
     * Fetched for the primitive boolean type, yet fromJson stores its result in a nullable local
     * so an absent fullDay can still be detected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fullDay")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "place")

    override fun toString(): String = "GeneratedJsonAdapter(SharedEventData)"

    override fun fromJson(reader: JsonReader): SharedEventData {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var imageUrls: ImageUrls? = null
        var fullDay: Boolean? = null
        var place: String? = null
        // A name repeated in the input keeps its last value, since each branch overwrites its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here with unexpectedNull, while an absent
                // one fails later with missingProperty: {"id":null} stops here, and {} reaches the
                // constructor call and reports id.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "slug",
                    "slug",
                    reader
                )
                3 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate",
                    "startDate",
                    reader
                )
                4 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endDate",
                    "endDate",
                    reader
                )
                // imageUrls and place accept both null and absence, and either one leaves the
                // local null.
                5 -> imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                6 -> fullDay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fullDay",
                    "fullDay",
                    reader
                )
                7 -> place = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for an unknown name without consuming it, so the name
                    // and then its value are skipped to reach the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several required fields are missing, the first
        // one in this list is the one reported.
        return SharedEventData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            imageUrls = imageUrls,
            fullDay = fullDay ?: throw Util.missingProperty("fullDay", "fullDay", reader),
            place = place
        )
    }

    override fun toJson(writer: JsonWriter, value: SharedEventData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)
        // Whether a null imageUrls or place appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
        writer.name("fullDay")
        booleanAdapter.toJson(writer, value.fullDay)
        writer.name("place")
        nullableStringAdapter.toJson(writer, value.place)
        writer.endObject()
    }
}
