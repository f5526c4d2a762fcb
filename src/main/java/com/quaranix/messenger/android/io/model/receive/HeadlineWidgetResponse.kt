/*
 * Describes a headline widget: the id, key, slot and priority fields plus headline-specific
 * settings, all passed on to WidgetResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HeadlineWidgetResponse(
        override val id: String,
        override val key: String,
        override val slot: String,
        override val priority: Int,
        override val settings: HeadlineWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
