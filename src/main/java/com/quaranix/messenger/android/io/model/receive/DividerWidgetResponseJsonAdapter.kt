package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Implements moshi's [JsonAdapter] to handle (De)serialization of [DividerWidgetResponse] data types.
 */
class DividerWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DividerWidgetResponse>() {
    /**
     * [JsonReader.Options] for (de)serializing [DividerWidgetResponse].
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "key",
      "slot",
      "priority",
      "settings"
    )
  
    /**
     * [JsonAdapter] for (de)serializing [id] of [DividerWidgetResponse].
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
  
    /**
     * [JsonAdapter] for (de)serializing [priority] of [DividerWidgetResponse].
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "priority")
  
    /**
     * [JsonAdapter] for (de)serializing [settings] of [DividerWidgetResponse].
     */
    private val dividerWidgetSettingsResponseAdapter: JsonAdapter<DividerWidgetSettingsResponse>
        = moshi.adapter(DividerWidgetSettingsResponse::class.java, emptySet(), "settings")
  
    /**
     * Deserializes incoming data from a json string to a [DividerWidgetResponse] object.
     *
     * @param reader (De)serializing object to request a json object from stream.
     *
     * @return DividerWidgetResponse object containing the values of the json string.
     */
    override fun fromJson(reader: JsonReader): DividerWidgetResponse {
        // Each field starts as null so that a key absent from the JSON can still be detected after
        // the loop, even though the model's own properties are non-null.
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: DividerWidgetSettingsResponse? = null
    
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so these branch numbers
            // must follow the order of options exactly. Reordering one without the other fills the
            // wrong fields.
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null fails here with unexpectedNull, apart
                // from a missing key, which fails after the loop. If a key repeats, the last value
                // wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = dividerWidgetSettingsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown key is skipped as well, so that extra server fields
                    // never break parsing and the reader stays on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the five keys being absent throws missingProperty, naming the first one missing
        // in this order.
        return DividerWidgetResponse(
          id ?: throw Util.missingProperty("id", "id", reader),
          key ?: throw Util.missingProperty("key", "key", reader),
          slot ?: throw Util.missingProperty("slot", "slot", reader),
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }
  
    /**
     * Serializes outgoing data from a [DividerWidgetResponse] object to a json string.
     *
     * @param writer (De)serializing object to submit a json object to stream.
     * @param value  [DividerWidgetResponse] object to convert into a json string value.
     */
    override fun toJson(writer: JsonWriter, value: DividerWidgetResponse?) {
        // A null value is rejected rather than written as JSON null; callers that need nullable
        // output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
    
        // All five fields are always written, in this order, and none of them can be null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("settings")
        dividerWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }
  
    /**
     * Returns the name of this adapter.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DividerWidgetResponse)"
}
