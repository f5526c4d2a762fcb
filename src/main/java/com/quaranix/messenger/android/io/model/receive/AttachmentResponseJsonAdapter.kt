/*
 * Converts AttachmentResponse to and from JSON objects with Moshi, handing each property's value
 * to a per-type adapter that is obtained once from the Moshi instance when the adapter is built.
 * Reading matches each key against a fixed options table, keeps the values in locals, and records
 * in a bitmask which optional properties appeared. It then builds the object through a constructor
 * that takes those values plus the mask; the constructor is found by reflection and cached in a
 * volatile field after the first lookup. Writing emits all eleven properties in the options order.
 * Only id is required; every other property may be absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentResponse>() {

    /**
     * Filled on the first fromJson call and volatile so other threads see the stored reference;
     * two threads decoding at once may both do the lookup, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AttachmentResponse>? = null

    /**
     * Key order fixes the indices that selectName returns, which the when branches in fromJson
     * rely on, and each index is also the bit cleared in mask0, so reordering names means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "contentType",
            "length", "created", "modified", "downloadUrl", "fileId", "storage", "storageAvailable",
            "metadata")

    /**
     * Used only for id; a null result from it becomes an unexpectedNull error at the read site
     * instead of a null id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    /**
     * Long::class.javaObjectType asks for the boxed java.lang.Long, so a JSON null can be decoded
     * as null for length, created and modified.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "length")

    private val nullableAttachmentStorageAdapter: JsonAdapter<AttachmentStorage?> =
            moshi.adapter<AttachmentStorage?>(AttachmentStorage::class.java, emptySet(), "storage")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(), "storageAvailable")

    private val nullableAttachmentMetadataAdapter: JsonAdapter<AttachmentMetadata?> =
            moshi.adapter<AttachmentMetadata?>(AttachmentMetadata::class.java, emptySet(), "metadata")

    override fun fromJson(reader: JsonReader): AttachmentResponse {
        reader.beginObject()
        // Each cleared bit marks a property read from the JSON; set bits use the constructor default.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var contentType: String? = null
        var length: Long? = null
        var created: Long? = null
        var modified: Long? = null
        var downloadUrl: String? = null
        var fileId: String? = null
        var storage: AttachmentStorage? = null
        var storageAvailable: Boolean? = null
        var metadata: AttachmentMetadata? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id's bit 0 is never cleared. An explicit null throws here, while an absent id
                // throws missingProperty only when the object is built. If a key repeats, the
                // later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // A JSON null still clears the bit below, so an explicit null reaches the
                    // constructor as null rather than falling back to the default.
                    name = nullableStringAdapter.fromJson(reader)
                    // Starting from -1 with all bits set, reading only name and length clears bits
                    // 1 and 3 and leaves mask0 at 0xfffffff5, so those two values are used and the
                    // other eight optional properties take their defaults.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    length = nullableLongAdapter.fromJson(reader)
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
                    downloadUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    storage = nullableAttachmentStorageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    storageAvailable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    metadata = nullableAttachmentMetadataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object when the caller
        // continues.
        reader.endObject()
        val localConstructor: Constructor<AttachmentResponse> = this.constructorRef
                ?: AttachmentResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Long::class.javaObjectType,
                        Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                        String::class.java, AttachmentStorage::class.java, Boolean::class.javaObjectType,
                        AttachmentMetadata::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's declared parameter order, with the mask and then null
        // filling the two trailing parameters.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                contentType,
                length,
                created,
                modified,
                downloadUrl,
                fileId,
                storage,
                storageAvailable,
                metadata,
                mask0,
                null
        )
    }

    /**
     * Rejects a null value outright and writes every property in the options order, passing each
     * value to the same adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, value: AttachmentResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("length")
        nullableLongAdapter.toJson(writer, value.length)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("downloadUrl")
        nullableStringAdapter.toJson(writer, value.downloadUrl)
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value.fileId)
        writer.name("storage")
        nullableAttachmentStorageAdapter.toJson(writer, value.storage)
        writer.name("storageAvailable")
        nullableBooleanAdapter.toJson(writer, value.storageAvailable)
        writer.name("metadata")
        nullableAttachmentMetadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AttachmentResponse)"
    }
}
