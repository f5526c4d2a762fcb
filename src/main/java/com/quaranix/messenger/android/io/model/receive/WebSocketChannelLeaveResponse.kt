/*
 * Models a channel leave socket message whose content string is exposed as channelId.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketChannelLeaveResponse(var content: String) : WebSocketBaseResponse() {
    val channelId: String
        get() = content
}
