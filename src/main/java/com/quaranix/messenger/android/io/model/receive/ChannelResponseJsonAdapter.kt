/*
 * Converts between JSON objects and ChannelResponse values, handing each property to a per-type
 * Moshi adapter obtained once at construction. fromJson reads keys in any order, records in a bit
 * mask which ones appeared, and then builds the object through a reflected constructor that lets
 * Kotlin supply defaults for the absent ones. toJson writes all eight properties under the same
 * JSON names, so the "lastCreatedMessage" key corresponds to the lastMessage property. The cached
 * constructor is the only mutable state, and every call on this adapter shares it.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelResponse>() {
    /**
     * selectName returns a name's position in this list, and fromJson's branches and mask bits are
     * keyed to those positions, so a new name must be appended together with a matching branch and
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deleted",
            "updatedId", "name", "type", "updated", "members", "lastCreatedMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "deleted")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "updatedId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val nullableChannelTypeAdapter: JsonAdapter<ChannelType?> =
            moshi.adapter<ChannelType?>(ChannelType::class.java, emptySet(), "type")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "updated")

    private val nullableListOfNestedUserAdapter: JsonAdapter<List<ChannelResponse.NestedUser>?> =
            moshi.adapter<List<ChannelResponse.NestedUser>?>(Types.newParameterizedType(List::class.java,
            ChannelResponse.NestedUser::class.java), emptySet(), "members")

    private val nullableMessageResponseAdapter: JsonAdapter<MessageResponse?> =
            moshi.adapter<MessageResponse?>(MessageResponse::class.java, emptySet(),
            "lastMessage")

    @Volatile
    private var constructorRef: Constructor<ChannelResponse>? = null

    override fun fromJson(reader: JsonReader): ChannelResponse? {
        var id: String? = null
        // Primitive-typed slots start as false and 0L rather than null because newInstance unboxes
        // them into primitive parameters, where null would throw. They are overwritten when the
        // key is read and ignored when the default bit stays set.
        var deleted: Boolean? = false
        var updatedId: Long? = 0L
        var name: String? = null
        var type: ChannelType? = null
        var updated: Long? = null
        var members: List<ChannelResponse.NestedUser>? = null
        var lastMessage: MessageResponse? = null
        // Bit i stands for constructor parameter i, and a set bit tells the constructor to use the
        // declared default. Starting from -1 sets every bit, and each key that is read clears its
        // own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected: a later occurrence overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id, deleted or updatedId fails with the property name and
                    // reader path, whereas an absent key only leaves its default bit set.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // For example, reading id alone leaves mask0 at 0xfffffffe, so every other
                    // parameter takes its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    deleted = booleanAdapter.fromJson(reader)
                    if (deleted == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    updatedId = longAdapter.fromJson(reader)
                    if (updatedId == null) {
                        throw Util.unexpectedNull("updatedId", "updatedId", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Nullable properties accept an explicit null and still clear their bit, so
                    // "name": null passes null to the constructor instead of the default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    type = nullableChannelTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    updated = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    members = nullableListOfNestedUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    lastMessage = nullableMessageResponseAdapter.fromJson(reader)
                    // Bit 7 is the highest one used; when all eight keys are present, mask0 ends
                    // at 0xffffff00 and no default is applied.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Kotlin's default-argument constructor takes the normal parameters followed by an Int
        // mask and a marker. The listed types must match ChannelResponse's parameters in order,
        // with the object Long type for the nullable updated, or getDeclaredConstructor throws
        // NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef = this.constructorRef
                ?: ChannelResponse::class.java.getDeclaredConstructor(
                        String::class.java, Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java, ChannelType::class.java, Long::class.javaObjectType,
                        List::class.java, MessageResponse::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructorRef.newInstance(
            id,
            deleted,
            updatedId,
            name,
            type,
            updated,
            members,
            lastMessage,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("updatedId")
        longAdapter.toJson(writer, value.updatedId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        nullableChannelTypeAdapter.toJson(writer, value.type)
        writer.name("updated")
        nullableLongAdapter.toJson(writer, value.updated)
        writer.name("members")
        nullableListOfNestedUserAdapter.toJson(writer, value.members)
        // The property lastMessage is written under "lastCreatedMessage", which fromJson reads
        // back as index 7.
        writer.name("lastCreatedMessage")
        nullableMessageResponseAdapter.toJson(writer, value.lastMessage)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChannelResponse").append(')')
    }
}
