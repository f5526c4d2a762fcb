/*
 * Reads and writes LikeItemResponse as a JSON object with "created", a nested "sender" object and
 * a nested "target" object. The nested objects are parsed and written by adapters obtained from
 * the Moshi instance passed to the constructor. Their format is therefore set by whatever adapters
 * Moshi has for SenderItemResponse and EntityIdResponse. fromJson gathers the three values and
 * throws if any is JSON null or absent; only then does it build the object. toJson writes the keys
 * back in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class LikeItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LikeItemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("created", "sender", "target")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "created")

    /**
     * Asking Moshi once here, rather than on each call, reuses the same nested adapter for every
     * parse and write.
     */
    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

    private val entityIdResponseAdapter: JsonAdapter<EntityIdResponse> =
        moshi.adapter(EntityIdResponse::class.java, emptySet(), "target")

    public override fun fromJson(reader: JsonReader): LikeItemResponse {
        var created: Long? = null
        var sender: SenderItemResponse? = null
        var target: EntityIdResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null created throws right away; an absent one throws missingProperty after the
                // whole object is read, naming the key.
                0 -> created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
                1 -> sender = senderItemResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sender", "sender", reader)
                2 -> target = entityIdResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("target", "target", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeItemResponse(
            created = created ?: throw Util.missingProperty("created", "created", reader),
            sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
            target = target ?: throw Util.missingProperty("target", "target", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: LikeItemResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("sender")
        senderItemResponseAdapter.toJson(writer, value.sender)
        writer.name("target")
        entityIdResponseAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LikeItemResponse").append(')')
    }
}
