/*
 * Turns LatestBlogArticleResponse into JSON and back through Moshi. fromJson walks the object
 * once, maps each name to an index through the options list, hands each value to an adapter looked
 * up from the Moshi instance at construction, and skips names it does not know. title, senderName,
 * articleTarget and appTarget must be present and non-null, while the other seven may be absent or
 * null. toJson writes all eleven names in one fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatestBlogArticleResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatestBlogArticleResponse>() {

    /**
     * The position of each name is its case number in fromJson, so reordering or inserting a name
     * here must be mirrored there; for example "articleTarget" is index 7.
     */
    private val options =
        JsonReader.Options.of(
            "title",
            "senderName",
            "publishDate",
            "modified",
            "teaserImageWideFileId",
            "teaserImageWideSenderId",
            "appDisplayname",
            "articleTarget",
            "appTarget",
            "senderTarget",
            "teaserText",
        )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * Long::class.javaObjectType asks for the boxed type, so a JSON null can come back as a Kotlin
     * null.
     */
    private val nullableLongAdapter =
        moshi.adapter<Long?>(
            Long::class.javaObjectType,
            emptySet(),
            "publishDate",
        )
    private val nullableStringAdapter =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "teaserImageWideFileId",
        )
    private val articleTargetAdapter =
        moshi.adapter<ArticleTarget>(
            ArticleTarget::class.java,
            emptySet(),
            "articleTarget",
        )
    /**
     * Looks up the same ArticleTarget type as articleTargetAdapter but is used only where null is
     * allowed, for senderTarget.
     */
    private val nullableArticleTargetAdapter =
        moshi.adapter<ArticleTarget?>(
            ArticleTarget::class.java,
            emptySet(),
            "senderTarget",
        )

    override fun fromJson(reader: JsonReader): LatestBlogArticleResponse {
        // Every local starts as null; after the loop a null required value means its name never
        // appeared, while for optional fields an absent name and an explicit null look the same.
        var title: String? = null
        var senderName: String? = null
        var publishDate: Long? = null
        var modified: Long? = null
        var teaserImageWideFileId: String? = null
        var teaserImageWideSenderId: String? = null
        var appDisplayname: String? = null
        var articleTarget: ArticleTarget? = null
        var appTarget: ArticleTarget? = null
        var senderTarget: ArticleTarget? = null
        var teaserText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once, naming the field,
                // before the missing-property check after the loop.
                0 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                1 ->
                    senderName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("senderName", "senderName", reader)
                // If a name repeats, the last value read wins, since each case simply overwrites
                // its local.
                2 -> publishDate = nullableLongAdapter.fromJson(reader)
                3 -> modified = nullableLongAdapter.fromJson(reader)
                4 -> teaserImageWideFileId = nullableStringAdapter.fromJson(reader)
                5 -> teaserImageWideSenderId = nullableStringAdapter.fromJson(reader)
                6 -> appDisplayname = nullableStringAdapter.fromJson(reader)
                7 ->
                    articleTarget =
                        articleTargetAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleTarget", "articleTarget", reader)
                8 ->
                    appTarget =
                        articleTargetAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appTarget", "appTarget", reader)
                9 -> senderTarget = nullableArticleTargetAdapter.fromJson(reader)
                10 -> teaserText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field absent from the input throws here; for example, an object with only
        // title and senderName fails on articleTarget, the first missing required value in
        // argument order.
        return LatestBlogArticleResponse(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            senderName = senderName ?: throw Util.missingProperty("senderName", "senderName", reader),
            publishDate = publishDate,
            modified = modified,
            teaserImageWideFileId = teaserImageWideFileId,
            teaserImageWideSenderId = teaserImageWideSenderId,
            appDisplayname = appDisplayname,
            articleTarget = articleTarget ?: throw Util.missingProperty("articleTarget", "articleTarget", reader),
            appTarget = appTarget ?: throw Util.missingProperty("appTarget", "appTarget", reader),
            senderTarget = senderTarget,
            teaserText = teaserText,
        )
    }

    /**
     * Writes each property in the same order as options, each through the adapter that matches its
     * nullability.
     */
    override fun toJson(writer: JsonWriter, value: LatestBlogArticleResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("senderName")
        stringAdapter.toJson(writer, value.senderName)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value.publishDate)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("teaserImageWideFileId")
        nullableStringAdapter.toJson(writer, value.teaserImageWideFileId)
        writer.name("teaserImageWideSenderId")
        nullableStringAdapter.toJson(writer, value.teaserImageWideSenderId)
        writer.name("appDisplayname")
        nullableStringAdapter.toJson(writer, value.appDisplayname)
        writer.name("articleTarget")
        articleTargetAdapter.toJson(writer, value.articleTarget)
        writer.name("appTarget")
        articleTargetAdapter.toJson(writer, value.appTarget)
        writer.name("senderTarget")
        nullableArticleTargetAdapter.toJson(writer, value.senderTarget)
        writer.name("teaserText")
        nullableStringAdapter.toJson(writer, value.teaserText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LatestBlogArticleResponse)"
}
