/*
 * Carries three required strings, id, authorId and token, that JSON decoding must supply.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketTimelineItemCreatedResponse(
    val id: String,
    val authorId: String,
    val token: String
)
