/*
 * Converts WidgetSettings.BlogArticleWidgetSettings to and from a JSON object with keys hideMobile
 * and articleId, neither of which is required. fromJson reads whatever keys are present and
 * records in a bit mask whether hideMobile was given. It then builds the object through a
 * reflectively found Kotlin default-argument constructor cached in constructorRef. toJson writes
 * both keys back.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.BlogArticleWidgetSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "articleId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "articleId")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.BlogArticleWidgetSettings>? = null

    override fun fromJson(reader: JsonReader): WidgetSettings.BlogArticleWidgetSettings? {
        // false is only a placeholder; if the key is absent, the still-set mask bit makes the
        // constructor use the declared default instead.
        var hideMobile = false
        var articleId: String? = null
        // Bits of parameters that keep their default value; cleared when the value is read
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for hideMobile throws, since the local is a non-null Boolean.
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // 4294967294 as an Int is -2, which clears only bit 0, the position of
                    // hideMobile.
                    mask = mask and 4294967294L.toInt()
                }
                1 -> {
                    // A JSON null and an absent key both give null.
                    articleId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<WidgetSettings.BlogArticleWidgetSettings>? = constructorRef
        if (localConstructor == null) {
            // The parameter list ends with the Int mask and the marker type of Kotlin's
            // default-argument constructor.
            val constructor = WidgetSettings.BlogArticleWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Cached before construction; later calls take the branch below.
            constructorRef = constructor
            return constructor.newInstance(hideMobile, articleId, mask, null)
        }
        return localConstructor.newInstance(
                hideMobile,
                articleId,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: WidgetSettings.BlogArticleWidgetSettings?) {
        // Null is rejected; wrap the adapter with nullSafe() to write JSON null.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.BlogArticleWidgetSettings)"
    }
}
