/*
 * Moshi-generated JSON model for a text widget; its overridden properties also go to the
 * WidgetResponse constructor, with settings typed as TextWidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TextWidgetResponse(
  override val id: String,
  override val key: String,
  override val slot: String,
  override val priority: Int,
  override val settings: TextWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
