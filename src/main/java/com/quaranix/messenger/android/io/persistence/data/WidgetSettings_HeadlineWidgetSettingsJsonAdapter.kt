/*
 * Converts between JSON objects and WidgetSettings.HeadlineWidgetSettings using Moshi. fromJson
 * reads hideMobile, text and size through per-type adapters and records in a bit mask whether
 * hideMobile was seen. It then builds the object through a defaults-aware constructor, which it
 * finds by reflection and caches. toJson writes the same three keys back. text and size must be
 * present and non-null, while hideMobile may be left out.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_HeadlineWidgetSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetSettings.HeadlineWidgetSettings>() {
    @Volatile
    private var constructorRef: Constructor<WidgetSettings.HeadlineWidgetSettings>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text", "size")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val headlineTextSizeAdapter: JsonAdapter<HeadlineTextSize> =
        moshi.adapter(HeadlineTextSize::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): WidgetSettings.HeadlineWidgetSettings {
        reader.beginObject()
        var hideMobile: Boolean = false
        // With every bit set, every defaulted parameter takes its default. Reading hideMobile
        // turns -1 into -2, which clears only bit 0.
        var mask0 = -1
        var text: String? = null
        var size: HeadlineTextSize? = null
        while (reader.hasNext()) {
            // An unknown key gives -1 without consuming the name, so the name and its whole value
            // are both skipped. A repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Clear bit 0 so the constructor keeps the parsed hideMobile instead of its default
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit JSON null fails here with unexpectedNull. An absent key leaves text
                // null and fails later with missingProperty.
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> size = headlineTextSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
            }
        }
        reader.endObject()
        val localConstructor: Constructor<WidgetSettings.HeadlineWidgetSettings> = this.constructorRef
            ?: WidgetSettings.HeadlineWidgetSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                HeadlineTextSize::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments are checked left to right, so an empty object reports text as missing before
        // size. The final null fills the marker slot.
        return localConstructor.newInstance(
            hideMobile,
            text ?: throw Util.missingProperty("text", "text", reader),
            size ?: throw Util.missingProperty("size", "size", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetSettings.HeadlineWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("size")
        headlineTextSizeAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    /**
     * A capacity of 59 is exactly the 21 + 37 + 1 characters appended below, so the builder never
     * needs to grow.
     */
    override fun toString(): String =
        StringBuilder(59).apply(fun StringBuilder.() {
            append("GeneratedJsonAdapter(")
            append("WidgetSettings.HeadlineWidgetSettings")
            append(')')
        }).toString()
}
