package com.quaranix.messenger.android.io.model.receive

/**
 * One widget of a widget layout. Moshi picks the subclass by the JSON "key" (see MoshiProvider).
 */
abstract class WidgetResponse(
    open val id: String,
    open val key: String,
    open val slot: String,
    open val priority: Int,
    open val settings: WidgetSettingsResponse
)

/**
 * Stands for a widget whose key has no subclass; its key maps to WidgetType.UNSUPPORTED.
 */
object WidgetTypeRegistry : WidgetResponse("", "unsupported", "", 0, UnsupportedWidgetSettingsResponse)
