/*
 * Converts between JSON objects and WidgetSettings.LatestBlogArticleWidgetSettings using Moshi.
 * fromJson matches each key against a fixed list of names and reads its value with the adapter for
 * that type. Required fields are held as nullable locals so that absence can be detected after the
 * loop. The collected values and a mask for hideMobile then go to a cached defaults-aware
 * constructor. articleCount, showTeaserImage, sourceSelection and showTeaserText must be present
 * and non-null. hideMobile may be omitted, and apps, onlySubscribed, title and hashtagLabels may
 * be omitted or null. toJson writes all nine keys in declaration order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetSettings.LatestBlogArticleWidgetSettings>() {
    @Volatile
    private var constructorRef: Constructor<WidgetSettings.LatestBlogArticleWidgetSettings>? = null

    /**
     * The index of each name is what selectName returns, so reordering this list requires
     * renumbering the branches 0 to 8 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hideMobile",
            "apps",
            "articleCount",
            "showTeaserImage",
            "sourceSelection",
            "onlySubscribed",
            "showTeaserText",
            "title",
            "hashtagLabels",
        )

    /**
     * The single Boolean adapter serves hideMobile, showTeaserImage and showTeaserText, and for
     * each of them it rejects JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")
    /**
     * The parameterized List type makes Moshi decode each element as AppIdResponse instead of a
     * generic map.
     */
    private val nullableListOfAppIdResponseAdapter: JsonAdapter<List<AppIdResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppIdResponse::class.java), emptySet(), "apps")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "articleCount")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sourceSelection")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlySubscribed")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashtagLabels")

    override fun fromJson(reader: JsonReader): WidgetSettings.LatestBlogArticleWidgetSettings {
        reader.beginObject()
        var hideMobile: Boolean = false
        var mask0 = -1
        var apps: List<AppIdResponse>? = null
        // Required values stay null until they are read, so a null after the loop means the key
        // never appeared. For example, {"articleCount":3} ends with articleCount 3 and
        // showTeaserImage still null.
        var articleCount: Int? = null
        var showTeaserImage: Boolean? = null
        var sourceSelection: String? = null
        var onlySubscribed: Boolean? = null
        var showTeaserText: Boolean? = null
        var title: String? = null
        var hashtagLabels: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hideMobile =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Clear bit 0 so the constructor keeps the parsed hideMobile instead of its default
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Optional fields have no null check here or after the loop, so an explicit null
                // and an absent key both pass null to the constructor.
                1 -> apps = nullableListOfAppIdResponseAdapter.fromJson(reader)
                2 -> articleCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleCount", "articleCount", reader)
                3 -> showTeaserImage = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showTeaserImage", "showTeaserImage", reader)
                4 -> sourceSelection = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sourceSelection", "sourceSelection", reader)
                5 -> onlySubscribed = nullableBooleanAdapter.fromJson(reader)
                6 -> showTeaserText = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showTeaserText", "showTeaserText", reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> hashtagLabels = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The parameter types must follow the class's declaration order exactly. The Lists appear
        // as the raw List class, the primitive Booleans differ from the boxed onlySubscribed, and
        // the Int mask and marker come last. A mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val localConstructor: Constructor<WidgetSettings.LatestBlogArticleWidgetSettings> = this.constructorRef
            ?: WidgetSettings.LatestBlogArticleWidgetSettings::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The required checks run in argument order. Given {"articleCount":3}, the error names
        // showTeaserImage first, even though sourceSelection and showTeaserText are also missing.
        return localConstructor.newInstance(
            hideMobile,
            apps,
            articleCount ?: throw Util.missingProperty("articleCount", "articleCount", reader),
            showTeaserImage ?: throw Util.missingProperty("showTeaserImage", "showTeaserImage", reader),
            sourceSelection ?: throw Util.missingProperty("sourceSelection", "sourceSelection", reader),
            onlySubscribed,
            showTeaserText ?: throw Util.missingProperty("showTeaserText", "showTeaserText", reader),
            title,
            hashtagLabels,
            mask0,
            null,
        )
    }

    /**
     * A null value throws instead of producing JSON null, and the nine keys are written in the
     * same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestBlogArticleWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("apps")
        // A null apps list is passed to the nullable adapter. The writer's serializeNulls setting
        // decides whether the apps key is kept.
        nullableListOfAppIdResponseAdapter.toJson(writer, value.apps)
        writer.name("articleCount")
        intAdapter.toJson(writer, value.articleCount)
        writer.name("showTeaserImage")
        booleanAdapter.toJson(writer, value.showTeaserImage)
        writer.name("sourceSelection")
        stringAdapter.toJson(writer, value.sourceSelection)
        writer.name("onlySubscribed")
        nullableBooleanAdapter.toJson(writer, value.onlySubscribed)
        writer.name("showTeaserText")
        booleanAdapter.toJson(writer, value.showTeaserText)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("hashtagLabels")
        nullableListOfStringAdapter.toJson(writer, value.hashtagLabels)
        writer.endObject()
    }

    /**
     * A capacity of 68 is exactly the 21 + 46 + 1 characters appended, so the builder never grows.
     */
    override fun toString(): String =
        StringBuilder(68).apply(
            fun StringBuilder.() {
                append("GeneratedJsonAdapter(")
                append("WidgetSettings.LatestBlogArticleWidgetSettings")
                append(')')
            },
        ).toString()
}
