/*
 * Holds a forbidden-error body whose optional blockingTimeLeft is counted in seconds.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class ForbiddenErrorResponse(
        val errorCode: String,
        val blockingTimeLeft: Long?
) {
  /**
   * Each getter converts the whole value, not a remainder, and truncates: 5400 gives 1 hour, 90
   * minutes and 5400 seconds, and null gives 0.
   */
  val blockingTimeLeftInHours: Long
    get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toHours(it) } ?: 0

  val blockingTimeLeftInMinutes: Long
    get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toMinutes(it) } ?: 0

  val blockingTimeLeftInSeconds: Long
    get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toSeconds(it) } ?: 0
}
