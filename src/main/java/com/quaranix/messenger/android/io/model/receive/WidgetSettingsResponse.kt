package com.quaranix.messenger.android.io.model.receive

/**
 * Settings of one widget. Sealed, so a `when` over the settings types can be exhaustive.
 */
sealed class WidgetSettingsResponse(open val _hideMobile: Boolean?)

/**
 * Settings of a widget whose key has no settings type of its own.
 */
object UnsupportedWidgetSettingsResponse : WidgetSettingsResponse(null)
