/*
 * One widget entry whose settings are the latest-files kind, with every field passed up to
 * WidgetResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LatestFilesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestFilesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
