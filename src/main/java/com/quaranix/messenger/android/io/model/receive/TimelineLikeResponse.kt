/*
 * Like event payload with target and sender; its generated adapter applies 0 and false when count
 * or created are absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimelineLikeResponse(
  val target: WebSocketResponse.Target,
  val sender: SenderItemResponse,
  val count: Int = 0,
  val created: Boolean = false,
)
