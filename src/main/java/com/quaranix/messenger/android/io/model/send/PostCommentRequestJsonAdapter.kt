/*
 * Maps PostCommentRequest to and from JSON and lets the two list properties fall back to their
 * Kotlin default values when their keys are absent. fromJson reads fields into nullable locals and
 * clears one bit of a mask for each default-capable property it finds. It then calls the class's
 * default-arguments constructor, which is looked up by reflection once and cached. That
 * constructor uses the mask to decide which arguments to replace with defaults. toJson writes all
 * six properties in options order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostCommentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentRequest>() {
    @Volatile
    private var constructorRef: Constructor<PostCommentRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("authorId", "message", "targetId", "targetType", "attachments", "fileLibraryAttachments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "authorId")

    private val listOfAttachmentAdapter: JsonAdapter<List<SendMessageRequest.Attachment>> = moshi.adapter(Types.newParameterizedType(List::class.java, SendMessageRequest.Attachment::class.java), emptySet(), "attachments")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fileLibraryAttachments")

    override fun fromJson(reader: JsonReader): PostCommentRequest {
        // A cleared bit tells the default constructor that the parameter was present in the JSON.
        var mask0 = -1
        var authorId: String? = null
        var message: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var attachments: List<SendMessageRequest.Attachment>? = null
        var fileLibraryAttachments: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId", "authorId", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> targetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId", "targetId", reader)
                3 -> targetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetType", "targetType", reader)
                4 -> {
                    attachments = listOfAttachmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                    // Clears bit 4 (value 16), matching attachments as the fifth constructor
                    // parameter. For example, with only attachments present, mask0 goes from -1 to
                    // -17, which leaves bit 5 set so fileLibraryAttachments gets its default empty
                    // list.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    fileLibraryAttachments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileLibraryAttachments", "fileLibraryAttachments", reader)
                    // Clears bit 5 (value 32) for the sixth parameter; with both lists present,
                    // the mask ends as -1 with 16 and 32 cleared, which is -49.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the constructor exactly: the six properties, then the Int
        // mask and the marker type. A mismatch fails with NoSuchMethodException at lookup.
        val localConstructor: Constructor<PostCommentRequest> = this.constructorRef
            ?: PostCommentRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required strings are checked here, while the lists pass through possibly null. Bits 0 to
        // 3 stay set in the mask, but those arguments are never null at this point. The trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            authorId ?: throw Util.missingProperty("authorId", "authorId", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
            targetType ?: throw Util.missingProperty("targetType", "targetType", reader),
            attachments,
            fileLibraryAttachments,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PostCommentRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("attachments")
        listOfAttachmentAdapter.toJson(writer, value.attachments)
        writer.name("fileLibraryAttachments")
        listOfStringAdapter.toJson(writer, value.fileLibraryAttachments)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PostCommentRequest)"
}
