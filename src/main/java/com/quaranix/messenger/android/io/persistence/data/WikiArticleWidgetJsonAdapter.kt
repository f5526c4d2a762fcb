/*
 * Converts WikiArticleWidget to and from a JSON object with nine named properties using Moshi.
 * fromJson maps each key to an index through options and delegates each value to a per-type
 * adapter. It throws on a null or missing articleId or widgetId. It records which optional fields
 * appeared in a bitmask, then builds the object through the Kotlin defaults constructor, which is
 * looked up once and cached. toJson writes all nine properties back in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WikiArticleWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticleWidget>() {

    /**
     * The order of these names sets the indices that selectName returns, so it must match the
     * branches in fromJson, where articleId is 0 and senderTarget is 8; reordering one without the
     * other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "widgetId",
        "title", "senderName", "created", "modified", "updated", "articleTarget",
        "senderTarget")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "articleId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "created")

    private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
        moshi.adapter(ArticleTarget::class.java, emptySet(), "articleTarget")

    @Volatile
    private var constructorRef: Constructor<WikiArticleWidget>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WikiArticleWidget").append(')')
    }

    override fun fromJson(reader: JsonReader): WikiArticleWidget {
        var articleId: String? = null
        var widgetId: String? = null
        var title: String? = null
        var senderName: String? = null
        var created: Long? = null
        var modified: Long? = null
        var updated: Long? = null
        var articleTarget: ArticleTarget? = null
        var senderTarget: ArticleTarget? = null
        // The bitmask starts with all bits set (-1), and each set bit tells the defaults
        // constructor to use the parameter's declared default; clearing a bit marks that parameter
        // as supplied from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of a name in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for an id is rejected here; a key that never appears is
                // caught later, when the object is built.
                0 -> articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "articleId", "articleId", reader)
                1 -> widgetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "widgetId", "widgetId", reader)
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Bit 2 matches title's position in the constructor; if only title and created
                    // appear, the mask becomes -1 AND 0xfffffffb AND 0xffffffef, which is
                    // 0xffffffeb, so only those two take JSON values, even when those values are
                    // null.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    senderName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    created = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    modified = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    updated = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    articleTarget = nullableArticleTargetAdapter.fromJson(reader)
                }
                8 -> {
                    senderTarget = nullableArticleTargetAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WikiArticleWidget> = this.constructorRef ?:
                WikiArticleWidget::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Long::class.javaObjectType, Long::class.javaObjectType,
                        Long::class.javaObjectType, ArticleTarget::class.java,
                        ArticleTarget::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
                widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
                title,
                senderName,
                created,
                modified,
                updated,
                articleTarget,
                senderTarget,
                mask0,
                null
                )
    }

    override fun toJson(writer: JsonWriter, value: WikiArticleWidget?) {
        // A null value cannot be written directly; callers must use nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written, including nullable ones whose value is null.
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("widgetId")
        stringAdapter.toJson(writer, value.widgetId)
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
}
