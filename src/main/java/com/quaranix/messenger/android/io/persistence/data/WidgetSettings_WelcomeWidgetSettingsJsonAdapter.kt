/*
 * Converts WelcomeWidgetSettings to and from a JSON object with the keys hideMobile, welcomeText
 * and showCoverImage. Reading matches each key by its index in options, collects values into
 * locals plus a default-bit mask, then builds the object through the class's synthetic
 * default-argument constructor, which is found by reflection once and cached. Writing emits all
 * three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_WelcomeWidgetSettingsJsonAdapter(
	moshi: Moshi
) : JsonAdapter<WidgetSettings.WelcomeWidgetSettings>() {

	@Volatile
	private var constructorRef: Constructor<WidgetSettings.WelcomeWidgetSettings>? = null

	/**
	 * selectName returns the index of a key in this list, so the when branches 0, 1 and 2 depend
	 * on this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"hideMobile",
		"welcomeText",
		"showCoverImage"
	)

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		java.lang.Boolean.TYPE,
		emptySet(),
		"hideMobile"
	)

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(),
		"welcomeText"
	)

	override fun fromJson(reader: JsonReader): WidgetSettings.WelcomeWidgetSettings {
		var hideMobile: Boolean = false
		var welcomeText: String? = null
		// Nullable so that a missing key can be told apart from false and reported after the loop.
		var showCoverImage: Boolean? = null
		// Each set bit tells the synthetic constructor to use that parameter's default value.
		var mask = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null throws here; a value clears bit 0, turning -1 into -2, so the
					// constructor takes the parsed hideMobile instead of its default.
					hideMobile = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
					// hideMobile was present, so its default value is not used.
					mask = mask and 0xfffffffe.toInt()
				}

				1 ->
					welcomeText = nullableStringAdapter.fromJson(reader)

				2 ->
					showCoverImage = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("showCoverImage", "showCoverImage", reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Parameter types are the three fields, then the Int mask and the marker that selects the
		// synthetic constructor.
		val localConstructor: Constructor<WidgetSettings.WelcomeWidgetSettings> = this.constructorRef
			?: WidgetSettings.WelcomeWidgetSettings::class.java.getDeclaredConstructor(
				java.lang.Boolean.TYPE,
				String::class.java,
				java.lang.Boolean.TYPE,
				java.lang.Integer.TYPE,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
		// If showCoverImage never appeared, missingProperty throws before any object is built.
		return localConstructor.newInstance(
			hideMobile,
			welcomeText,
			showCoverImage
				?: throw Util.missingProperty("showCoverImage", "showCoverImage", reader),
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value: WidgetSettings.WelcomeWidgetSettings?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are always written in this order, whatever order they were read in.
		writer.beginObject()
		writer.name("hideMobile")
		booleanAdapter.toJson(writer, value.hideMobile)
		writer.name("welcomeText")
		nullableStringAdapter.toJson(writer, value.welcomeText)
		writer.name("showCoverImage")
		booleanAdapter.toJson(writer, value.showCoverImage)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.WelcomeWidgetSettings)"
}
