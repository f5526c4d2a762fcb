/*
 * Reads and writes NotificationResponse as a JSON object through Moshi's streaming reader and
 * writer. Each key is matched against a fixed options table. Its value is decoded by one of the
 * delegate adapters built once in the constructor and held in a local until the object closes.
 * Only then is the data class built, so a required field that never appeared can be detected.
 * Unknown keys are skipped, and toJson writes the same eleven keys in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter

class NotificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationResponse>() {

    /**
     * The order here is the contract with fromJson: selectName returns a key's position in this
     * list, so index 0 is id and 10 is target. Inserting or reordering a key means renumbering the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "author",
        "messageKey",
        "messageArguments",
        "created",
        "seen",
        "clicked",
        "category",
        "excerpt",
        "typeName",
        "target"
    )

    /**
     * One non-null String adapter serves id, messageKey and typeName, and the caller turns a null
     * result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
        "id")

    private val nullableNotificationAuthorResponseAdapter:
            JsonAdapter<NotificationAuthorResponse?> = moshi.adapter(NotificationAuthorResponse::class.java,
        kotlin.collections.emptySet(), "author")

    private val nullableNotificationMessageArgumentsResponseAdapter:
            JsonAdapter<NotificationMessageArgumentsResponse?> =
        moshi.adapter(NotificationMessageArgumentsResponse::class.java, kotlin.collections.emptySet(),
            "messageArguments")

    /**
     * javaPrimitiveType gives the primitive long and boolean types, matching the non-null Long and
     * Boolean properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "created")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        kotlin.collections.emptySet(), "seen")

    /**
     * Shared by category and excerpt, both optional.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        kotlin.collections.emptySet(), "category")

    private val nullableNotificationTargetResponseAdapter:
            JsonAdapter<NotificationTargetResponse?> = moshi.adapter(NotificationTargetResponse::class.java,
        kotlin.collections.emptySet(), "target")

    /**
     * Every local starts null, so after the loop null means the key never appeared. A repeated key
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): NotificationResponse {
        reader.beginObject()
        var id: String? = null
        var author: NotificationAuthorResponse? = null
        var messageKey: String? = null
        var messageArguments: NotificationMessageArgumentsResponse? = null
        var created: Long? = null
        var seen: Boolean? = null
        var clicked: Boolean? = null
        var category: String? = null
        var excerpt: String? = null
        var typeName: String? = null
        var target: NotificationTargetResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull, as in
                // {"id":null}. A missing id fails only later, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                // Nullable fields accept both null and absence, and either way the local stays
                // null.
                1 -> author = nullableNotificationAuthorResponseAdapter.fromJson(reader)
                2 -> messageKey = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("messageKey", "messageKey", reader)
                3 -> messageArguments = nullableNotificationMessageArgumentsResponseAdapter.fromJson(reader)
                4 -> created = longAdapter.fromJson(reader) ?: throw unexpectedNull("created", "created", reader)
                5 -> seen = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("seen", "seen", reader)
                6 -> clicked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("clicked", "clicked", reader)
                7 -> category = nullableStringAdapter.fromJson(reader)
                8 -> excerpt = nullableStringAdapter.fromJson(reader)
                9 -> typeName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("typeName", "typeName", reader)
                10 -> target = nullableNotificationTargetResponseAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for a key not in options, such as "extra". The name and
                    // its whole value, nested or not, are skipped so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so a payload missing both id and created
        // reports id.
        return NotificationResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            author = author,
            messageKey = messageKey ?: throw missingProperty("messageKey", "messageKey",
                reader),
            messageArguments = messageArguments,
            created = created ?: throw missingProperty("created", "created", reader),
            seen = seen ?: throw missingProperty("seen", "seen", reader),
            clicked = clicked ?: throw missingProperty("clicked", "clicked", reader),
            category = category,
            excerpt = excerpt,
            typeName = typeName ?: throw missingProperty("typeName", "typeName", reader),
            target = target
        )
    }

    /**
     * Null properties such as author are still handed to their delegates. Whether the key then
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NotificationResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("author")
        nullableNotificationAuthorResponseAdapter.toJson(writer, value.author)
        writer.name("messageKey")
        stringAdapter.toJson(writer, value.messageKey)
        writer.name("messageArguments")
        nullableNotificationMessageArgumentsResponseAdapter.toJson(writer, value.messageArguments)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("seen")
        booleanAdapter.toJson(writer, value.seen)
        writer.name("clicked")
        booleanAdapter.toJson(writer, value.clicked)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("excerpt")
        nullableStringAdapter.toJson(writer, value.excerpt)
        writer.name("typeName")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("target")
        nullableNotificationTargetResponseAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    /**
     * Debugging label naming the adapted type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationResponse)"
    }
}
