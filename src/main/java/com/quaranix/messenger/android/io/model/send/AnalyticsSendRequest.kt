/*
 * Pairs an analytics payload with a time string for sending; both are required.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AnalyticsSendRequest(
    val time: String,
    val payload: AnalyticsPayloadRequest
)
