/*
 * Reads and writes Subscription as a JSON object. fromJson collects the five fields into nullable
 * locals and a bit mask that records which optional fields were present. It then builds the object
 * through Subscription's defaults-aware constructor, which is found by reflection once and cached,
 * so an omitted autoSubscribe or userId takes its declared default. senderId, targetId and
 * targetType must be present and non-null. toJson writes all five names in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [Subscription].
 */
class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {
    /**
     * Index order here matches the when branches in fromJson and the bit positions in mask0:
     * autoSubscribe is bit 0 and userId is bit 4.
     */
    private val options = JsonReader.Options.of(
        "autoSubscribe", "senderId", "targetId", "targetType", "userId"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoSubscribe")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "senderId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Subscription)"

    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()
        // Starts with every bit set, meaning the default is used for each parameter; reading
        // userId clears bit 4, so with both optional fields read the mask becomes 0xffffffee.
        var mask0 = -1
        var autoSubscribe: Boolean? = null
        var senderId: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    autoSubscribe = nullableBooleanAdapter.fromJson(reader)
                    // A value that was read clears its bit, so its default is not used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // The required strings never touch the mask; they have no default, so a JSON null
                // throws here and absence throws at construction.
                1 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "senderId",
                    "senderId",
                    reader
                )
                2 -> targetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "targetId",
                    "targetId",
                    reader
                )
                3 -> targetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "targetType",
                    "targetType",
                    reader
                )
                4 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes the default mask and a marker after the properties.
        val localConstructor: Constructor<Subscription> = this.constructorRef
            ?: Subscription::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; a missing required field throws while the
        // arguments are evaluated, before any object is made.
        return localConstructor.newInstance(
            autoSubscribe,
            senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
            targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
            targetType ?: throw Util.missingProperty("targetType", "targetType", reader),
            userId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoSubscribe")
        nullableBooleanAdapter.toJson(writer, value.autoSubscribe)
        writer.name("senderId")
        stringAdapter.toJson(writer, value.senderId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
