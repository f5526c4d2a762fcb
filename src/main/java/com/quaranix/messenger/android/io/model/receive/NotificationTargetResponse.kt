package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Notification target with its name and parameters, sent by the server.
 */
@Keep
@JsonClass(generateAdapter = true)
data class NotificationTargetResponse(
    val name: String,
    val params: NotificationTargetParamsResponse?
)
