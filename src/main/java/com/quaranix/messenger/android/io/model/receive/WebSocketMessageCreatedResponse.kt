package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A "messageCreated" socket event; content is the new message.
 */
@Keep
@JsonClass(generateAdapter = true)
class WebSocketMessageCreatedResponse(val content: MessageResponse? = null) : WebSocketBaseResponse()
