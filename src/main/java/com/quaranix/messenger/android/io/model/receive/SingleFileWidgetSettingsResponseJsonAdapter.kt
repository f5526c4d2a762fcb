/*
 * Converts SingleFileWidgetSettingsResponse to and from a JSON object with eight keys. The five
 * hide flags and title are optional: a missing key and an explicit null both leave them null.
 * _fileId and _senderId are required: null throws during reading, and absence throws after the
 * object ends. toJson always emits all eight names, passing null optional values to the writer as
 * nulls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleFileWidgetSettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SingleFileWidgetSettingsResponse>() {
    /**
     * The index of each name here is the when branch in fromJson that handles it, from 0 for
     * _hideMobile to 7 for title.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_hideMobile",
            "_hideDate",
            "_hideSender",
            "_hidePreview",
            "_hideDownload",
            "_fileId",
            "_senderId",
            "title",
        )
    /**
     * The boxed Boolean type gives an adapter that accepts JSON null and returns null; all five
     * hide flags share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "_hideMobile",
        )
    /**
     * This adapter and nullableStringAdapter request the same String type; the
     * required-versus-optional rule comes from the ?: checks in fromJson, not from the adapters.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "_fileId",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    override fun fromJson(reader: JsonReader): SingleFileWidgetSettingsResponse {
        // For the flags and title, null is also the final value, so a missing key cannot be told
        // apart from an explicit null.
        var _hideMobile: Boolean? = null
        var _hideDate: Boolean? = null
        var _hideSender: Boolean? = null
        var _hidePreview: Boolean? = null
        var _hideDownload: Boolean? = null
        var _fileId: String? = null
        var _senderId: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so {"_hideDate":null} leaves _hideDate null rather than
                // throwing.
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _hideDate = nullableBooleanAdapter.fromJson(reader)
                2 -> _hideSender = nullableBooleanAdapter.fromJson(reader)
                3 -> _hidePreview = nullableBooleanAdapter.fromJson(reader)
                4 -> _hideDownload = nullableBooleanAdapter.fromJson(reader)
                // An explicit null for _fileId or _senderId fails immediately, before the rest of
                // the object is read.
                5 ->
                    _fileId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "_fileId",
                                "_fileId",
                                reader,
                            )
                6 ->
                    _senderId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "_senderId",
                                "_senderId",
                                reader,
                            )
                7 -> title = nullableStringAdapter.fromJson(reader)
            }
        }
        // Missing required ids are detected only here. For example, {"_fileId":"f"} throws
        // missingProperty for _senderId, while {"_fileId":"f","_senderId":"s"} succeeds with every
        // flag and title null.
        reader.endObject()
        return SingleFileWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            _hideDate = _hideDate,
            _hideSender = _hideSender,
            _hidePreview = _hidePreview,
            _hideDownload = _hideDownload,
            _fileId =
                _fileId
                    ?: throw Util.missingProperty("_fileId", "_fileId", reader),
            _senderId =
                _senderId
                    ?: throw Util.missingProperty(
                        "_senderId",
                        "_senderId",
                        reader,
                    ),
            title = title,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SingleFileWidgetSettingsResponse?,
    ) {
        // Null input is rejected; writing nulls needs a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in a fixed order; whether null optional values stay in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_hideDate")
        nullableBooleanAdapter.toJson(writer, value._hideDate)
        writer.name("_hideSender")
        nullableBooleanAdapter.toJson(writer, value._hideSender)
        writer.name("_hidePreview")
        nullableBooleanAdapter.toJson(writer, value._hidePreview)
        writer.name("_hideDownload")
        nullableBooleanAdapter.toJson(writer, value._hideDownload)
        writer.name("_fileId")
        stringAdapter.toJson(writer, value._fileId)
        writer.name("_senderId")
        stringAdapter.toJson(writer, value._senderId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleFileWidgetSettingsResponse)"
}
