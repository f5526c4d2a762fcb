package app.feed.model

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * A row of the widget table; the DAO reads the fields directly. As a data class, equality and
 * hashing compare every field, settings included.
 */
data class WidgetInfo(
    @JvmField val widgetId: String,
    @JvmField val parentId: String,
    @JvmField val parentType: String,
    @JvmField val key: WidgetType,
    @JvmField val slot: String,
    @JvmField val priority: Int,
    @JvmField val settings: WidgetSettings
)
