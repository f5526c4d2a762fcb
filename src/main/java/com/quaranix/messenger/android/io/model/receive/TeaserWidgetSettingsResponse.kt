/*
 * Settings for a teaser widget: _hideMobile is passed to WidgetSettingsResponse, the rest are held
 * here, and all five are nullable, including the slide list.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TeaserWidgetSettingsResponse(
        override val _hideMobile: Boolean?,
        val slides: List<TeaserSlideResponse>?,
        val _format: String?,
        val _imageHeight: Int?,
        val _autoplayDelay: Int?
) : WidgetSettingsResponse(_hideMobile)
