/*
 * Holds a maintenance notice read from JSON, and any of its fields may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MaintenanceResponse(
  val type: String?,
  val id: String?,
  val headline: String?,
  val message: String?,
  val active: Boolean?
) {
  companion object {
    /**
     * EMPTY uses blank strings and false, not nulls.
     */
    @JvmField
    val EMPTY = MaintenanceResponse("", "", "", "", false)
  }
}
