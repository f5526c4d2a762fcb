/*
 * Converts WikiArticleWidgetSettings to and from a JSON object with the keys hideMobile and
 * articleId. fromJson reads the keys in any order, skips unknown ones, and builds the object
 * through a reflected synthetic constructor that takes a default-bit mask; toJson writes both keys
 * in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<WidgetSettings.WikiArticleWidgetSettings>() {

	/**
	 * Filled on the first fromJson call and reused afterwards; concurrent first calls only repeat
	 * the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<WidgetSettings.WikiArticleWidgetSettings>? = null

	private val options: JsonReader.Options = JsonReader.Options.of(
		"hideMobile",
		"articleId"
	)

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		java.lang.Boolean.TYPE,
		emptySet(),
		"hideMobile"
	)

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(),
		"articleId"
	)

	override fun fromJson(reader: JsonReader): WidgetSettings.WikiArticleWidgetSettings {
		// The false here reaches the object only if bit 0 is cleared; otherwise the constructor
		// applies the class's own default.
		var hideMobile: Boolean = false
		var articleId: String? = null
		// Each set bit tells the synthetic constructor to use that parameter's default value.
		var mask = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A present hideMobile clears bit 0, turning -1 into -2; a JSON null throws
					// instead.
					hideMobile = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
					// hideMobile was present, so its default value is not used.
					mask = mask and 0xfffffffe.toInt()
				}

				1 ->
					articleId = nullableStringAdapter.fromJson(reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both the unknown name and its whole value are consumed so the loop stays
					// aligned on the next key.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		val localConstructor: Constructor<WidgetSettings.WikiArticleWidgetSettings> = this.constructorRef
			?: WidgetSettings.WikiArticleWidgetSettings::class.java.getDeclaredConstructor(
				java.lang.Boolean.TYPE,
				String::class.java,
				java.lang.Integer.TYPE,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
		// The trailing null fills the marker parameter, which only exists to give the synthetic
		// constructor a distinct signature.
		return localConstructor.newInstance(
			hideMobile,
			articleId,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value: WidgetSettings.WikiArticleWidgetSettings?) {
		// Null values must go through nullSafe(), which handles null before this method is called.
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("hideMobile")
		booleanAdapter.toJson(writer, value.hideMobile)
		writer.name("articleId")
		nullableStringAdapter.toJson(writer, value.articleId)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.WikiArticleWidgetSettings)"
}
