/*
 * Converts a WidgetMediaAlbumResponse to and from a JSON object with the keys "title",
 * "description" and "location", and reads and writes all three through one shared String adapter.
 * Its fields are set where they are declared, as non-null vals, so no !! is needed, and named
 * constants give meaning to the results of selectName. No key is required: unknown keys are
 * skipped, and toJson writes all three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetMediaAlbumResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetMediaAlbumResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "location")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): WidgetMediaAlbumResponse {

        var title: String? = null
        var description: String? = null
        var location: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check is made, so a JSON null or an absent key leaves the field null,
                // and with a repeated key the last value wins.
                SELECT_TITLE -> title = nullableStringAdapter.fromJson(reader)
                SELECT_DESCRIPTION -> description = nullableStringAdapter.fromJson(reader)
                SELECT_LOCATION -> location = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName() // Unknown name, skip it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return WidgetMediaAlbumResponse(title, description, location)
    }

    override fun toJson(writer: JsonWriter, value: WidgetMediaAlbumResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetMediaAlbumResponse)"
    }

    private companion object {
        /**
         * These values must match the positions of the names in options: title 0, description 1,
         * location 2.
         */
        private const val SELECT_TITLE = 0
        private const val SELECT_DESCRIPTION = 1
        private const val SELECT_LOCATION = 2
    }
}
