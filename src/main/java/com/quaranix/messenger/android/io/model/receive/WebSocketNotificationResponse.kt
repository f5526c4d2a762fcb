/*
 * Wraps required notification content and extends WebSocketBaseResponse, so it can be handled as
 * that type.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WebSocketNotificationResponse(
        val content: WebSocketNotificationContentResponse
) : WebSocketBaseResponse()
