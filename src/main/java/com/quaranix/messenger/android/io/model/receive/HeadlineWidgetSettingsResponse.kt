/*
 * Headline widget settings where _hideMobile and text may be null and _headline is required.
 * _hideMobile is also handed to the superclass.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HeadlineWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val text: String?,
    val _headline: HeadlineResponse,
): WidgetSettingsResponse(_hideMobile)
