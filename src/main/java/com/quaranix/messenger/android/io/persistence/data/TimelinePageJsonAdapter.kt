/*
 * Converts a TimelinePage to and from a JSON object using Moshi, and hands each property's value
 * to a per-type adapter taken from the Moshi instance at construction. fromJson matches keys
 * against a fixed option table and collects the values in locals. It then checks the required ones
 * and builds the object through the Kotlin constructor that takes a default-argument bit mask.
 * That constructor is found once by reflection and cached. toJson writes the fourteen keys in the
 * same order as the option table, so the table, the when branches, the constructor's parameter
 * order and the mask bits must stay in step.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimelinePageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelinePage>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * in fromJson depend on this exact order, and adding a key needs a new branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "slug", "name", "typeName", "title", "description", "displayNameInitials", "target",
            "subscriptions", "imageUrls", "public", "active", "authorId", "color")

    /**
     * One adapter per value type is shared by every property of that type; the last argument only
     * names the property in Moshi's lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Built from the same String type as stringAdapter; the difference lies in the callers, which
     * accept its null result for optional properties instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val nullableArticleTargetAdapter: JsonAdapter<ArticleTarget?> =
            moshi.adapter(ArticleTarget::class.java, emptySet(), "target")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "subscriptions")

    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
            moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "public")

    /**
     * Caches the reflective constructor lookup. Volatile makes a stored value visible to other
     * threads; two racing first calls may both look it up and each store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TimelinePage>? = null

    /**
     * Never returns null from its own code: it either builds a TimelinePage or throws when a
     * required key is absent or holds JSON null. For example, an object lacking "title" is read to
     * its end and then fails in missingProperty.
     */
    override fun fromJson(reader: JsonReader): TimelinePage? {

        // Null here marks a required string as not yet seen; the booleans can't show absence this
        // way, so they rely on the mask instead.
        var id: String? = null
        var slug: String? = null
        var name: String? = null
        var typeName: String? = null
        var title: String? = null
        var description: String? = null
        var displayNameInitials: String? = null
        var target: ArticleTarget? = null
        var subscriptions: Int? = null
        var imageUrls: ImageUrls? = null
        var public: Boolean = false
        var active: Boolean = false
        var authorId: String? = null
        var color: String? = null
        // Bits of parameters that keep their default value; cleared when the value is read
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its whole
                    // value, including nested objects or arrays, are skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here at once, while an absent
                    // key is only reported after the object ends. A repeated key overwrites the
                    // earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
                            reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                3 -> {
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
                            "typeName", reader)
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                }
                5 -> {

                    // Optional: a JSON null and an absent key both leave description null.
                    description = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    displayNameInitials = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayNameInitials", "displayNameInitials",
                                    reader)}
                7 -> {

                    target = nullableArticleTargetAdapter.fromJson(reader)
                }
                8 -> {

                    subscriptions = nullableIntAdapter.fromJson(reader)
                }
                9 -> {

                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                }
                10 -> {
                    public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public",
                            "public", reader)
                    // 4294966271 as an Int is -1025, which clears only bit 10 (1024), the position
                    // of public among the constructor parameters, so the parsed value is used
                    // instead of the declared default.
                    mask = mask and 4294966271L.toInt()
                }
                11 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "active", reader)
                    // 4294965247 as an Int is -2049, which clears only bit 11 (2048), matching
                    // active at parameter position 11.
                    mask = mask and 4294965247L.toInt()
                }
                12 -> {

                    authorId = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    color = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace; all checks for missing required keys run after this, once
        // the whole object has been read.
        reader.endObject()
        val localConstructor: Constructor<TimelinePage>? = constructorRef
        // First call: looks up the constructor by exact parameter types, which are the fourteen
        // property types followed by the Int mask and the marker type that Kotlin's
        // default-argument constructor appends.
        if (localConstructor == null) {
            val constructor = TimelinePage::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, ArticleTarget::class.java,
                    Int::class.javaObjectType, ImageUrls::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Stored before newInstance, so the cache is kept even if a required property turns
            // out missing and the call below throws.
            constructorRef = constructor
            // The trailing null fills the marker parameter; mask tells the constructor which
            // parameters to replace with their defaults.
            return constructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    slug ?: throw Util.missingProperty("slug", "slug", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    description,
                    displayNameInitials ?: throw Util.missingProperty("displayNameInitials",
                            "displayNameInitials", reader),
                    target, subscriptions, imageUrls, public, active,
                    authorId, color, mask, null)
        }
        // Later calls use the cached constructor with the same argument list as above.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                slug ?: throw Util.missingProperty("slug", "slug", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                typeName ?: throw Util.missingProperty("typeName", "typeName", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                displayNameInitials ?: throw Util.missingProperty("displayNameInitials",
                        "displayNameInitials", reader),
                target, subscriptions, imageUrls, public, active, authorId, color, mask, null)
    }

    /**
     * Null is rejected rather than written; callers that need JSON null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TimelinePage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, with nullable ones passed as null; whether a null name and
        // value pair appears in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("displayNameInitials")
        stringAdapter.toJson(writer, value.displayNameInitials)

        writer.name("target")
        nullableArticleTargetAdapter.toJson(writer, value.target)

        writer.name("subscriptions")
        nullableIntAdapter.toJson(writer, value.subscriptions)

        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)

        writer.name("public")
        booleanAdapter.toJson(writer, value.public)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)

        writer.name("authorId")
        nullableStringAdapter.toJson(writer, value.authorId)

        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)

        writer.endObject()
    }

    /**
     * Identifies this adapter when it is printed, for example in Moshi error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TimelinePage)"
    }
}
