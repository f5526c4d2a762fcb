package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Ancestors form a chain through parent, and a null parent marks the root.
 */
@Keep
@JsonClass(generateAdapter = true)
data class FileParentResponse(
  val id: String,
  val displayName: String,
  val parent: FileParentResponse?
)
