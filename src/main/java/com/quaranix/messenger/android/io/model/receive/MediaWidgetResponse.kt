/*
 * Holds one widget entry from JSON, with id, key, slot, a numeric priority and media settings. All
 * of them are non-null and all are passed up to WidgetResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaWidgetResponse(
  override val id: String,
  override val key: String,
  override val slot: String,
  override val priority: Int,
  override val settings: MediaWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
