/*
 * Video widget settings: an optional hide flag passed to WidgetSettingsResponse, plus an optional
 * URL, title and description.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoWidgetSettingsResponse(
  override val _hideMobile: Boolean?,
  val _url: String?,
  val title: String?,
  val description: String?
) : WidgetSettingsResponse(_hideMobile)
