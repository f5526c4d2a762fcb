package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Server returned JSON model for DividerWidgetSettings.
 *
 * @param _hideMobile Indicates if the widget should be hidden on mobile or not.
 * @param text Text of the DividerWidget.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DividerWidgetSettingsResponse(
  override val _hideMobile: Boolean?,
  val text: String?
) : WidgetSettingsResponse(_hideMobile)
