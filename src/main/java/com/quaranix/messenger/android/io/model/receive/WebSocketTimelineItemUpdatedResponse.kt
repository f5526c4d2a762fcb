/*
 * Describes an update to a timeline item: a required id, author, target and data, plus modified,
 * which defaults to 0.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.quaranix.messenger.android.io.persistence.data.TimelineData

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketTimelineItemUpdatedResponse(
    val id: String,
    val author: SenderItemResponse,
    val target: Target,
    val data: TimelineData,
    val modified: Long = 0L
)
