/*
 * Holds profile widget settings: _selectedUser is required, both Boolean flags are nullable, and
 * _hideMobile is also passed to WidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserProfileWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _showInfo: Boolean?,
    val _selectedUser: String
) : WidgetSettingsResponse(_hideMobile = _hideMobile)
