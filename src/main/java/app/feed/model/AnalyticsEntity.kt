/*
 * Analytics event record; eventTime defaults to construction time in milliseconds, and the sent
 * fields default to false and 0.
 */
package app.feed.model

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

data class AnalyticsEntity(
    val id: String,
    val eventTime: Long = System.currentTimeMillis(),
    val eventType: AnalyticsEventType,
    val sentToServer: Boolean = false,
    val sentToServerDate: Long = 0
)
