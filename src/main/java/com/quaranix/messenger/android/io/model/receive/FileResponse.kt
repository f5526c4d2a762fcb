/*
 * Holds an optional file id and sender id.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FileResponse(
  val fileId: String?,
  val senderId: String?
) {
  /**
   * A null id becomes the text "null" in the built path.
   */
  fun toDownloadUrl() = "/web/senders/$senderId/documents/$fileId"
}
