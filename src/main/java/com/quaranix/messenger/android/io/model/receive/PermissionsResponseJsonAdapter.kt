/*
 * Reads and writes the JSON object for PermissionsResponse, whose ten properties are all nullable
 * booleans. Reading collects each recognized key into a local variable and records which keys
 * appeared in a bit mask. It then builds the object through the class's defaults constructor,
 * found by reflection, so absent keys take their declared defaults instead of null. That
 * constructor is looked up once and cached in constructorRef for later calls. Writing emits all
 * ten names in a fixed order, whatever was present when the object was read.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermissionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PermissionsResponse>() {
    /**
     * Position in this list is the index selectName returns, so it must stay in step with the when
     * branches and mask bits in fromJson; the JSON key for the original-author flag is all
     * lowercase.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "edit",
            "like",
            "share",
            "comment",
            "delete",
            "actAsSender",
            "accessoriginalauthor",
            "sticky",
            "manageApps",
            "manage",
        )

    /**
     * One shared adapter serves all ten properties because each is a nullable Boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "edit")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
     * each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PermissionsResponse>? = null

    override fun fromJson(reader: JsonReader): PermissionsResponse {
        var edit: Boolean? = null
        var like: Boolean? = null
        var share: Boolean? = null
        var comment: Boolean? = null
        var delete: Boolean? = null
        var actAsSender: Boolean? = null
        var originalAuthor: Boolean? = null
        var sticky: Boolean? = null
        var manageApps: Boolean? = null
        var manage: Boolean? = null
        // Starts with all bits set, meaning every parameter uses its default; each key read clears
        // its own bit, edit bit 0 through manage bit 9, so an object with only like and sticky
        // leaves 0xFFFFFF7D.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null still clears its bit, so the property becomes
                    // null rather than its default; a repeated key overwrites the earlier value.
                    edit = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    like = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    share = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    comment = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    delete = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    actAsSender = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    originalAuthor = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    sticky = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    manageApps = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    manage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    // Unknown keys and their values, nested or not, are skipped so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor = constructorRef
        val result = if (localConstructor == null) {
            // The parameter list follows Kotlin's synthetic defaults constructor: the ten
            // properties, then the int mask, then the marker type; the lookup throws if the
            // class's constructor does not match.
            val constructor =
                PermissionsResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, // edit
                    Boolean::class.javaObjectType, // like
                    Boolean::class.javaObjectType, // share
                    Boolean::class.javaObjectType, // comment
                    Boolean::class.javaObjectType, // delete
                    Boolean::class.javaObjectType, // actAsSender
                    Boolean::class.javaObjectType, // accessOriginalAuthor
                    Boolean::class.javaObjectType, // sticky
                    Boolean::class.javaObjectType, // manageApps
                    Boolean::class.javaObjectType, // manage
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER, // defaults marker
                ).apply { constructorRef = this }

            // The trailing null fills the marker parameter, which only makes the signature
            // distinct.
            constructor.newInstance(
                edit, like, share, comment, delete,
                actAsSender, originalAuthor, sticky,
                manageApps, manage,
                mask0, null,
            )
        } else {
            localConstructor.newInstance(
                edit, like, share, comment, delete,
                actAsSender, originalAuthor, sticky,
                manageApps, manage,
                mask0, null,
            )
        }

        return result
    }

    /**
     * Every property name is written even when its value is null, so a round trip turns absent
     * keys into explicit ones unless the writer drops nulls.
     */
    override fun toJson(writer: JsonWriter, value: PermissionsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("edit"); nullableBooleanAdapter.toJson(writer, value.edit)
        writer.name("like"); nullableBooleanAdapter.toJson(writer, value.like)
        writer.name("share"); nullableBooleanAdapter.toJson(writer, value.share)
        writer.name("comment"); nullableBooleanAdapter.toJson(writer, value.comment)
        writer.name("delete"); nullableBooleanAdapter.toJson(writer, value.delete)
        writer.name("actAsSender"); nullableBooleanAdapter.toJson(writer, value.actAsSender)
        writer.name("accessoriginalauthor"); nullableBooleanAdapter.toJson(writer, value.accessOriginalAuthor)
        writer.name("sticky"); nullableBooleanAdapter.toJson(writer, value.sticky)
        writer.name("manageApps"); nullableBooleanAdapter.toJson(writer, value.manageApps)
        writer.name("manage"); nullableBooleanAdapter.toJson(writer, value.manage)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PermissionsResponse)"
}
