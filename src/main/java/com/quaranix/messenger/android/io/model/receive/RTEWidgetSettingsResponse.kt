/*
 * Widget settings holding a nullable _hideMobile flag, passed to WidgetSettingsResponse, plus
 * nullable html_content.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RTEWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val html_content: String?
) : WidgetSettingsResponse(_hideMobile)
