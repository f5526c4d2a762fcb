package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The current user's status in one channel after a "channelStatusUpdated" event. Only channelId is
 * required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WebSocketChannelStatusUpdatedContentResponse(
    val channelId: String,
    val unreadCount: Long? = null,
    val muted: Boolean? = null
)
