/*
 * A widget entry whose id, key, slot, priority and settings are all non-null; settings is typed as
 * RecommendedBlogArticlesWidgetSettingsResponse and passed to WidgetResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RecommendedBlogArticlesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RecommendedBlogArticlesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
