package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Server returned JSON model for loading the DownloadWidget.
 *
 * @param accessibleFiles List of the files accessible with the download widget.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DownloadWidgetDataResponse(
  val accessibleFiles: List<WidgetAppResponse>
)
