/*
 * Reads and writes UserProfileWidgetSettingsResponse JSON for Moshi. fromJson scans the object
 * once, storing matched names into locals and skipping unknown ones. It then requires
 * _selectedUser before building the result. The two flags stay null whether they are absent or
 * given as JSON null. toJson writes all three names in a fixed order, passing the flags through
 * the nullable Boolean adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [UserProfileWidgetSettingsResponse]
 */
internal class UserProfileWidgetSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProfileWidgetSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_showInfo", "_selectedUser")
    /**
     * A single Boolean? adapter serves both flags; javaObjectType yields the boxed Boolean type,
     * so JSON null can map to Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_selectedUser")

    /**
     * The capacity of 55 only presizes the builder; the result is
     * "GeneratedJsonAdapter(UserProfileWidgetSettingsResponse)".
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("UserProfileWidgetSettingsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfileWidgetSettingsResponse? {
        reader.beginObject()
        var _hideMobile: Boolean? = null
        var _showInfo: Boolean? = null
        var _selectedUser: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so {"_hideMobile":null} leaves the flag null, just
                // as omitting the key would.
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> _showInfo = nullableBooleanAdapter.fromJson(reader)
                2 -> {
                    _selectedUser = stringAdapter.fromJson(reader)
                    // An explicit null for _selectedUser fails here, while a missing one fails
                    // after endObject.
                    if (_selectedUser == null) {
                        throw Util.unexpectedNull("_selectedUser", "_selectedUser", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (_selectedUser == null) {
            throw Util.missingProperty("_selectedUser", "_selectedUser", reader)
        }
        return UserProfileWidgetSettingsResponse(_hideMobile, _showInfo, _selectedUser)
    }

    override fun toJson(writer: JsonWriter, value: UserProfileWidgetSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value._hideMobile)
        writer.name("_showInfo")
        nullableBooleanAdapter.toJson(writer, value._showInfo)
        writer.name("_selectedUser")
        stringAdapter.toJson(writer, value._selectedUser)
        writer.endObject()
    }
}
