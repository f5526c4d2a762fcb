/*
 * Carries an optional notification, read and written under the "notification" key.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebSocketNotificationContentResponse(
        val notification: NotificationResponse?
)
