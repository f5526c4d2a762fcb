/*
 * Reads and writes WikiArticleWidgetResponse as a JSON object with Moshi, treating every field as
 * required. fromJson collects values by name index and rejects an explicit null as soon as it is
 * read. After the object closes it rejects any field never seen, so the constructor is reached
 * only with a complete object. toJson writes the five names in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WikiArticleWidgetResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<WikiArticleWidgetResponse>() {
	/**
	 * Indices 0 to 4 returned by selectName follow this order and pick the branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
			"settings")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"id")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
			"priority")
	private val wikiArticleWidgetSettingsResponseAdapter:
			JsonAdapter<WikiArticleWidgetSettingsResponse> =
			moshi.adapter(WikiArticleWidgetSettingsResponse::class.java,
			emptySet(), "settings")
	override fun fromJson(reader: JsonReader): WikiArticleWidgetResponse {
		var id: String? = null
		var key: String? = null
		var slot: String? = null
		// Held as nullable Int so that null can mean not yet seen, distinct from a read value of
		// 0.
		var priority: Int? = null
		var settings: WikiArticleWidgetSettingsResponse? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A null JSON value fails here through Util.unexpectedNull; a repeated name
					// overwrites the earlier value.
					id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
							reader)
				}
				1 -> {
					key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
							reader)
				}
				2 -> {
					slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot",
							"slot", reader)
				}
				3 -> {
					priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
							"priority", reader)
				}
				4 -> {
					settings = wikiArticleWidgetSettingsResponseAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("settings", "settings", reader)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Unmatched names and their whole values, nested objects included, are
					// skipped, so extra fields do not fail decoding.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return WikiArticleWidgetResponse(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				key = key ?: throw Util.missingProperty("key", "key", reader),
				slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
				priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
				settings = settings ?: throw Util.missingProperty("settings", "settings",
						reader)
		)
	}
	override fun toJson(writer: JsonWriter, value: WikiArticleWidgetResponse?) {
		if (value == null) {
				throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.name("key")
		stringAdapter.toJson(writer, value.key)
		writer.name("slot")
		stringAdapter.toJson(writer, value.slot)
		writer.name("priority")
		intAdapter.toJson(writer, value.priority)
		writer.name("settings")
		wikiArticleWidgetSettingsResponseAdapter.toJson(writer, value.settings)
		writer.endObject()
	}
	override fun toString(): String = buildString(48) {
		append("GeneratedJsonAdapter(").append("WikiArticleWidgetResponse").append(')')
	}
}
