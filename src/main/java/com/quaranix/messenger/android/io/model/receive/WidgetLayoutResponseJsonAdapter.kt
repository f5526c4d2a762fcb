/*
 * Converts a WidgetLayoutResponse to and from a JSON object with the keys "name", "settings" and
 * "widgets", and hands each value to a Moshi adapter for its type. The init block builds the key
 * table and the three adapters when the object is constructed, so fromJson and toJson can use !!
 * on them. Reading skips unknown keys and throws if a key is missing or decodes to null, while
 * writing emits all three keys in that order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WidgetLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetLayoutResponse>() {
    private var options: JsonReader.Options? = null
    private var stringAdapter: JsonAdapter<String>? = null
    private var widgetLayoutSettingsResponseAdapter: JsonAdapter<WidgetLayoutSettingsResponse>? =
        null
    private var mapOfStringListOfWidgetResponseAdapter: JsonAdapter<Map<String, List<WidgetResponse>>>? =
        null

    override fun fromJson(reader: JsonReader): WidgetLayoutResponse? {
        reader.beginObject()

        var name: String? = null
        var settings: WidgetLayoutSettingsResponse? = null
        var widgets: Map<String, List<WidgetResponse>>? = null

        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0, 1 and 2 follow the order set
            // in init, and a repeated key overwrites the earlier value.
            when (reader.selectName(options!!)) {
                0 ->
                    name = stringAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 ->
                    settings = widgetLayoutSettingsResponseAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("settings", "settings", reader)
                2 ->
                    widgets = mapOfStringListOfWidgetResponseAdapter!!.fromJson(reader)
                        ?: throw Util.unexpectedNull("widgets", "widgets", reader)
                -1 -> {
                    // On -1 the name has not been consumed, so both the name and its value must be
                    // skipped before the next key can be read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys are checked only after the whole object is read: for
        // {"name":"home","x":1,"settings":{...}} the key "x" is skipped and then missingProperty
        // is thrown for "widgets".
        return WidgetLayoutResponse(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
            widgets = widgets ?: throw Util.missingProperty("widgets", "widgets", reader)
        )
    }

    /**
     * This runs after the null initializers above, so these assignments stay; a field declared
     * below this block would be reset to null afterwards.
     */
    init {
        options = JsonReader.Options.of("name", "settings", "widgets")

        stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        widgetLayoutSettingsResponseAdapter =
            moshi.adapter(WidgetLayoutSettingsResponse::class.java, emptySet(), "settings")
        // This asks for an adapter of Map<String, List<WidgetResponse>>, because MutableMap and
        // MutableList resolve to the java.util types.
        mapOfStringListOfWidgetResponseAdapter = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Types.newParameterizedType(MutableList::class.java, WidgetResponse::class.java)), emptySet(), "widgets")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetLayoutResponse)"
    }

    override fun toJson(writer: JsonWriter, value: WidgetLayoutResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter!!.toJson(writer, value.name)
        writer.name("settings")
        widgetLayoutSettingsResponseAdapter!!.toJson(writer, value.settings)
        writer.name("widgets")
        mapOfStringListOfWidgetResponseAdapter!!.toJson(writer, value.widgets)
        writer.endObject()
    }
}
