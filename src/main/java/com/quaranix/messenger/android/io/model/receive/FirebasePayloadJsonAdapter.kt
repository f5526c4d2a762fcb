/*
 * Converts a push payload between JSON and FirebasePayload. Reading walks the object's keys once
 * and matches each one against the options table. It passes each matched value to the delegate
 * adapter built for that field in the constructor, and it skips unknown keys. Writing sends the
 * same five keys, in a fixed order, through the same delegates, so both directions agree on names
 * and types. No field is required, so an empty object reads as a payload whose fields are all
 * null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class FirebasePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<FirebasePayload>() {

    /**
     * Each name's position here is the index that selectName returns, so the branches in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType", "target", "badgeCount", "affectedObjects",
            "localization")

    private val nullableEventTypeAdapter: JsonAdapter<EventType?> = moshi.adapter(EventType::class.java, emptySet(),
            "eventType")

    private val nullableTargetAdapter: JsonAdapter<Target?> = moshi.adapter(Target::class.java, emptySet(), "target")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "badgeCount")

    /**
     * affectedObjects needs the parameterized ArrayList<Target> type so that each list element is
     * read with the Target adapter.
     */
    private val nullableArrayListOfTargetAdapter: JsonAdapter<ArrayList<Target>?> = moshi.adapter(Types.newParameterizedType
    (ArrayList::class.java, Target::class.java), emptySet(), "affectedObjects")

    private val nullableLocalizationAdapter: JsonAdapter<Localization?> = moshi.adapter(Localization::class.java,
            emptySet(), "localization")

    override fun fromJson(reader: JsonReader): FirebasePayload {
        reader.beginObject()
        var eventType: EventType? = null
        var target: Target? = null
        var badgeCount: Int? = null
        var affectedObjects: ArrayList<Target>? = null
        var localization: Localization? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped
                    // before its value and the unknown key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> eventType = nullableEventTypeAdapter.fromJson(reader)
                1 -> target = nullableTargetAdapter.fromJson(reader)
                2 -> badgeCount = nullableIntAdapter.fromJson(reader)
                3 -> affectedObjects = nullableArrayListOfTargetAdapter.fromJson(reader)
                4 -> localization = nullableLocalizationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that is absent from the input stays null, and a key that appears twice keeps its
        // last value.
        return FirebasePayload(
                eventType = eventType,
                target = target,
                badgeCount = badgeCount,
                affectedObjects = affectedObjects,
                localization = localization
        )
    }

    override fun toJson(writer: JsonWriter, value: FirebasePayload?) {
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("eventType")
        nullableEventTypeAdapter.toJson(writer, value!!.eventType)
        writer.name("target")
        nullableTargetAdapter.toJson(writer, value.target)
        writer.name("badgeCount")
        nullableIntAdapter.toJson(writer, value.badgeCount)
        writer.name("affectedObjects")
        nullableArrayListOfTargetAdapter.toJson(writer, value.affectedObjects)
        writer.name("localization")
        nullableLocalizationAdapter.toJson(writer, value.localization)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FirebasePayload)"
    }
}
