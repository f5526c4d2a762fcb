package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import b.n.a.JsonClass

/**
 * time is kept as a string, and no format is checked here.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AnalyticsSendRequest(
    val time: String,
    val payload: AnalyticsPayloadRequest
)
