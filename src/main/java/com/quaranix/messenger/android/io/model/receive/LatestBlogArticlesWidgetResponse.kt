/*
 * Holds one widget entry, passing every field to WidgetResponse while typing its settings as
 * LatestBlogArticlesWidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LatestBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestBlogArticlesWidgetSettingsResponse,
) : WidgetResponse(id, key, slot, priority, settings)
