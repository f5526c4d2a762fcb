/*
 * Settings for a latest-files widget: _fileCount must be present, while the other three may be
 * null or missing.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LatestFilesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _app: WidgetAppResponse?,
    val _fileCount: Int,
    val _title: String?
) : WidgetSettingsResponse(_hideMobile)
