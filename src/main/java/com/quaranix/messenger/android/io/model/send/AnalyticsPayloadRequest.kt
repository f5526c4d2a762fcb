/*
 * Describes one analytics entity to send; client falls back to a fixed string when omitted.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AnalyticsPayloadRequest(
    val entityId: String,
    val entityType: AnalyticsEventType,
    val client: String = "mobile-app-android"
)
