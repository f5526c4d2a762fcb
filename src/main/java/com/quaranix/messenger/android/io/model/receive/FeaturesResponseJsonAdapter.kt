/*
 * Reads and writes FeaturesResponse as a JSON object of seven feature entries, each decoded by the
 * same FeaturesResponseData adapter obtained once from Moshi. Unknown keys are skipped and every
 * entry is optional, so an empty object yields a FeaturesResponse with all seven values null.
 * toJson writes the same seven key names that fromJson accepts, so its output can be read back by
 * this adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeaturesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesResponse>() {
    /**
     * JSON key names differ from property names, some using underscores and some hyphens; for
     * example, engage_homepages is read into engageHomepagesPermission. The position of each name
     * here is the index selectName returns, and the when branches rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("analytics", "engage_homepages", "voice_messaging", "delete_message", "engage-widget-layout-view", "engage-show-widget-layout", "styles_css")
    private val nullableFeaturesResponseDataAdapter: JsonAdapter<FeaturesResponseData?> = moshi.adapter(FeaturesResponseData::class.java, emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): FeaturesResponse {
        var analytics: FeaturesResponseData? = null
        var engageHomepagesPermission: FeaturesResponseData? = null
        var voiceMessaging: FeaturesResponseData? = null
        var deleteMessage: FeaturesResponseData? = null
        var widgetLayoutView: FeaturesResponseData? = null
        var showWidgetLayout: FeaturesResponseData? = null
        var stylesCSS: FeaturesResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 covers keys not listed in options, and both the name and the whole value, however
            // nested, are skipped. A key seen twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> analytics = nullableFeaturesResponseDataAdapter.fromJson(reader)
                1 -> engageHomepagesPermission = nullableFeaturesResponseDataAdapter.fromJson(reader)
                2 -> voiceMessaging = nullableFeaturesResponseDataAdapter.fromJson(reader)
                3 -> deleteMessage = nullableFeaturesResponseDataAdapter.fromJson(reader)
                4 -> widgetLayoutView = nullableFeaturesResponseDataAdapter.fromJson(reader)
                5 -> showWidgetLayout = nullableFeaturesResponseDataAdapter.fromJson(reader)
                6 -> stylesCSS = nullableFeaturesResponseDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Values are passed by position, in the same order they are declared above.
        return FeaturesResponse(analytics, engageHomepagesPermission, voiceMessaging, deleteMessage, widgetLayoutView, showWidgetLayout, stylesCSS)
    }

    /**
     * Keys are written in a fixed order regardless of the order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: FeaturesResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("analytics")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.analytics)
        writer.name("engage_homepages")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.engageHomepagesPermission)
        writer.name("voice_messaging")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.voiceMessaging)
        writer.name("delete_message")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.deleteMessage)
        writer.name("engage-widget-layout-view")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.widgetLayoutView)
        writer.name("engage-show-widget-layout")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.showWidgetLayout)
        writer.name("styles_css")
        nullableFeaturesResponseDataAdapter.toJson(writer, value.stylesCSS)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturesResponse)"
}
