/*
 * Holds callout settings: an optional mobile-hide flag for WidgetSettingsResponse, optional text
 * and a required callout object.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CalloutWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val md_text: String?,
    val _callout: WidgetCallOutClassResponse
) : WidgetSettingsResponse(_hideMobile)
