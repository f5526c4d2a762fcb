/*
 * Holds the rows of a widget layout, as decoded from JSON by Moshi.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayoutSettingsResponse(
    val rows: List<WidgetRowResponse>
)
