package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Server returned JSON model for loading the DownloadWidget.
 *
 * @param id Id of the received [WidgetResponse].
 * @param key Key of the widget.
 * @param slot Name of the space or location to display the widget.
 * @param priority Specify the order of the widget in the slot.
 * @param settings Settings of the downloads widget.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DownloadsWidgetResponse(
  override val id: String,
  override val key: String,
  override val slot: String,
  override val priority: Int,
  override val settings: DownloadsWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
