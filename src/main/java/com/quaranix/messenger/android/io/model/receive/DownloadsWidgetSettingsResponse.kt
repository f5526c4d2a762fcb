/*
 * Holds a downloads widget's optional settings, and the JsonClass annotation makes Moshi serialize
 * it with DownloadsWidgetSettingsResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadsWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _files: List<WidgetAppResponse>?,
    val _title: String?
) : WidgetSettingsResponse(_hideMobile)
