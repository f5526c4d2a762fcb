/*
 * Converts CreateTimelinePostRequest to and from JSON with Moshi, handing each property to an
 * adapter built once per instance. Reading matches names against a fixed option table and records
 * in a bit mask which defaulted properties were present. It then builds the object through the
 * Kotlin defaults constructor, found by reflection and cached. Writing emits every property in
 * declaration order. Required properties that are absent or null end reading with an exception.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class CreateTimelinePostRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateTimelinePostRequest>() {
    /**
     * The order of names here must match the when branches in fromJson. selectName returns the
     * position of a matched name, or -1 when no name matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorId", "data", "recipientIds", "restricted", "stickyExpiry", "type", "attachments", "fileLibraryAttachments", "webPreviews")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "authorId")
    private val timelineMessageDataAdapter: JsonAdapter<TimelineMessageData> = moshi.adapter(TimelineMessageData::class.java, setOf<Annotation>(), "data")
    /**
     * Shared by recipientIds and fileLibraryAttachments, since both hold string lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf<Annotation>(), "recipientIds")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf<Annotation>(), "restricted")
    /**
     * The boxed Long type lets a JSON null come back as null instead of failing, because
     * stickyExpiry is nullable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf<Annotation>(), "stickyExpiry")
    private val listOfAttachmentAdapter: JsonAdapter<List<SendMessageRequest.Attachment>> = moshi.adapter(Types.newParameterizedType(List::class.java, SendMessageRequest.Attachment::class.java), setOf<Annotation>(), "attachments")
    private val nullableWebPreviewsRequestAdapter: JsonAdapter<WebPreviewsRequest?> = moshi.adapter(WebPreviewsRequest::class.java, setOf<Annotation>(), "webPreviews")

    @Volatile
    private var constructorRef: Constructor<CreateTimelinePostRequest>? = null

    override fun fromJson(reader: JsonReader): CreateTimelinePostRequest? {
        var authorId: String? = null
        var data: TimelineMessageData? = null
        var recipientIds: List<String>? = null
        var restricted = false
        var stickyExpiry: Long? = null
        var type: String? = null
        var attachments: List<SendMessageRequest.Attachment>? = null
        var fileLibraryAttachments: List<String>? = null
        var webPreviewsRequest: WebPreviewsRequest? = null
        // A cleared bit tells the defaults constructor that the parameter was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    authorId = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null is rejected here. A key that is
                    // absent is reported later, when the constructor arguments are built.
                    if (authorId == null) {
                        throw Util.unexpectedNull("authorId", "authorId", reader)
                    }
                }

                1 -> {
                    data = timelineMessageDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data", "data", reader)
                    }
                }

                2 -> {
                    recipientIds = listOfStringAdapter.fromJson(reader)
                    if (recipientIds == null) {
                        throw Util.unexpectedNull("recipientIds", "recipientIds", reader)
                    }
                }

                3 -> {
                    val restrictedResult = booleanAdapter.fromJson(reader)
                    if (restrictedResult == null) {
                        throw Util.unexpectedNull("restricted", "restricted", reader)
                    } else {
                        restricted = restrictedResult
                    }
                    // -9 is ~8, which clears bit 3, the position of restricted among the
                    // constructor parameters. A bit that stays set makes the constructor use the
                    // declared default.
                    mask0 = mask0 and -9
                }

                4 -> {
                    stickyExpiry = nullableLongAdapter.fromJson(reader)
                    // Clears bit 4 even when the value read was null, so an explicit null is
                    // passed through instead of the default.
                    mask0 = mask0 and -17
                }

                5 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                6 -> {
                    attachments = listOfAttachmentAdapter.fromJson(reader)
                    if (attachments == null) {
                        throw Util.unexpectedNull("attachments", "attachments", reader)
                    }
                    // Clears bit 6. attachments may be absent, in which case emptyList() applies,
                    // but it may not be null.
                    mask0 = mask0 and -65
                }

                7 -> {
                    fileLibraryAttachments = listOfStringAdapter.fromJson(reader)
                    if (fileLibraryAttachments == null) {
                        throw Util.unexpectedNull("fileLibraryAttachments", "fileLibraryAttachments", reader)
                    }
                    mask0 = mask0 and -129
                }

                8 -> {
                    webPreviewsRequest = nullableWebPreviewsRequestAdapter.fromJson(reader)
                    // Example: a body with only restricted and webPreviews among the defaulted
                    // keys gives -1 and -9 and -257 = -265. That leaves bits 4, 6 and 7 set, so
                    // stickyExpiry and both lists are defaulted.
                    mask0 = mask0 and -257
                }
            }
        }
        reader.endObject()

        // The synthetic constructor takes the nine properties, then the Int mask and a marker
        // parameter. restricted is declared primitive and stickyExpiry boxed to match its
        // signature.
        val constructor = this.constructorRef ?: CreateTimelinePostRequest::class.java.getDeclaredConstructor(
            String::class.java,
            TimelineMessageData::class.java,
            List::class.java,
            Boolean::class.javaPrimitiveType,
            Long::class.javaObjectType,
            String::class.java,
            List::class.java,
            List::class.java,
            WebPreviewsRequest::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // Missing required properties throw here, after the whole object has been consumed.
        // Defaulted properties pass their null or false placeholders, which the constructor
        // replaces wherever the mask bit is set.
        return constructor.newInstance(
            authorId ?: throw Util.missingProperty("authorId", "authorId", reader),
            data ?: throw Util.missingProperty("data", "data", reader),
            recipientIds ?: throw Util.missingProperty("recipientIds", "recipientIds", reader),
            restricted,
            stickyExpiry,
            type ?: throw Util.missingProperty("type", "type", reader),
            /* attachments */
            attachments,
            /* fileLibraryAttachments */
            fileLibraryAttachments,
            /* webPreviews */
            webPreviewsRequest,
            /* missing mask bits */
            mask0,
            /* default constructor marker */
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateTimelinePostRequest?) {
        // Fails with NullPointerException before anything is written, so the writer is never left
        // with a half-open object.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("authorId")
        stringAdapter.toJson(writer, value!!.authorId)
        writer.name("data")
        timelineMessageDataAdapter.toJson(writer, value.data)
        writer.name("recipientIds")
        listOfStringAdapter.toJson(writer, value.recipientIds)
        writer.name("restricted")
        booleanAdapter.toJson(writer, value.restricted)
        // stickyExpiry and webPreviews may be null; the writer's serializeNulls setting decides
        // whether such names are emitted.
        writer.name("stickyExpiry")
        nullableLongAdapter.toJson(writer, value.stickyExpiry)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("attachments")
        listOfAttachmentAdapter.toJson(writer, value.attachments)
        writer.name("fileLibraryAttachments")
        listOfStringAdapter.toJson(writer, value.fileLibraryAttachments)
        writer.name("webPreviews")
        nullableWebPreviewsRequestAdapter.toJson(writer, value.webPreviews)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(CreateTimelinePostRequest), which identifies this adapter in
     * error and debug output.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("CreateTimelinePostRequest")
            append(')')
        }
    }
}
