package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A widget layout: its rows and slots in settings, and the widgets of each slot keyed
 * "layout-<name>-slot-<slot name>".
 */
@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayoutResponse(
    val name: String,
    val settings: WidgetLayoutSettingsResponse,
    val widgets: Map<String, List<WidgetResponse>>
)
