/*
 * Holds a button widget's settings: an optional visibility flag, text and link, plus a required
 * button description.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ButtonWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val text: String?,
    val _url: String?,
    val _button: WidgetButtonClassResponse
) : WidgetSettingsResponse(_hideMobile)
