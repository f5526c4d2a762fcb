package app.feed.model

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * As a data class, equality and hashing compare every field, settings included.
 */
data class Widget(
    val id: String,
    val parentId: String,
    val parentType: String,
    val key: WidgetType,
    val slot: String,
    val priority: Int,
    val settings: WidgetSettings
)
