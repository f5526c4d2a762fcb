/*
 * Models a channel status socket message that carries a nested content object.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketChannelStatusUpdatedResponse(var content: WebSocketChannelStatusUpdatedContentResponse) : WebSocketBaseResponse()
