/*
 * Holds the from, to and client strings sent as one JSON object.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimeTrackingPayloadRequest(
  val from: String,
  val to: String,
  val client: String
)
