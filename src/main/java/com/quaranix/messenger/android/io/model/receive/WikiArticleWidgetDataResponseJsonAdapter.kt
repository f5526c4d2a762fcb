/*
 * Reads and writes WikiArticleWidgetDataResponse as a JSON object with Moshi. fromJson matches
 * each name against options and reads the value with the adapter for its type. It also records in
 * a bit mask which fields that have defaults were present. It then calls the class's defaults
 * constructor by reflection, so absent fields take their declared defaults. toJson writes all
 * eight names back in a fixed order, and the reflected constructor is found on the first decode
 * and reused afterwards.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WikiArticleWidgetDataResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<WikiArticleWidgetDataResponse>() {
	/**
	 * The index selectName returns follows this order and must match the branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
			"senderName", "created", "modified", "updated", "articleTarget",
			"senderTarget")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "id")
	private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
			emptySet(), "created")
	private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
			moshi.adapter(ArticleTarget::class.java, emptySet(), "articleTarget")
	@Volatile
	private var constructorRef: Constructor<WikiArticleWidgetDataResponse>? = null
	override fun fromJson(reader: JsonReader): WikiArticleWidgetDataResponse {
		var id: String? = null
		// Starts with every bit set; bit i is cleared once parameter i is read, and bits left set
		// make the constructor use that parameter's default. Example: an object with only "title"
		// leaves 0xfffffffd, so bit 0 stays set and id becomes "" rather than null.
		var mask0 = -1
		var title: String? = null
		var senderName: String? = null
		var created: Long? = null
		var modified: Long? = null
		var updated: Long? = null
		var articleTarget: ArticleTarget? = null
		var senderTarget: ArticleTarget? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit "id": null still clears bit 0, so id ends up null, not the
					// default "". A repeated name is read again and the later value wins.
					id = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					title = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					senderName = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					created = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					modified = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffffef.toInt()
				}
				5 -> {
					updated = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffffdf.toInt()
				}
				6 -> {
					// articleTarget and senderTarget have no default, so no bit is cleared for
					// them; an absent one is passed as null.
					articleTarget = nullableArticleTargetAdapter.fromJson(reader)
				}
				7 -> {
					senderTarget = nullableArticleTargetAdapter.fromJson(reader)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Reflectively invoke the synthetic defaults constructor
		@Suppress("UNCHECKED_CAST")
		val localConstructor: Constructor<WikiArticleWidgetDataResponse> =
			this.constructorRef ?: WikiArticleWidgetDataResponse::class.java.getDeclaredConstructor(String::class.java,
					String::class.java, String::class.java, Long::class.javaObjectType,
					Long::class.javaObjectType, Long::class.javaObjectType,
					ArticleTarget::class.java, ArticleTarget::class.java, Integer::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
			}
		return localConstructor.newInstance(
				id,
				title,
				senderName,
				created,
				modified,
				updated,
				articleTarget,
				senderTarget,
				mask0,
				null)
	}
	override fun toJson(writer: JsonWriter, value: WikiArticleWidgetDataResponse?) {
		if (value == null) {
				throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Null fields are handed to the writer, whose serializeNulls setting decides whether they
		// appear or are dropped.
		writer.beginObject()
		writer.name("id")
		nullableStringAdapter.toJson(writer, value.id)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value.title)
		writer.name("senderName")
		nullableStringAdapter.toJson(writer, value.senderName)
		writer.name("created")
		nullableLongAdapter.toJson(writer, value.created)
		writer.name("modified")
		nullableLongAdapter.toJson(writer, value.modified)
		writer.name("updated")
		nullableLongAdapter.toJson(writer, value.updated)
		writer.name("articleTarget")
		nullableArticleTargetAdapter.toJson(writer, value.articleTarget)
		writer.name("senderTarget")
		nullableArticleTargetAdapter.toJson(writer, value.senderTarget)
		writer.endObject()
	}
	override fun toString(): String = buildString(55) {
		append("GeneratedJsonAdapter(").append("WikiArticleWidgetDataResponse")
				.append(')')
	}
}
