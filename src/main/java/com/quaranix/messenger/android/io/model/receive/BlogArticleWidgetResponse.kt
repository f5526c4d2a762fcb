package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * JSON response model of a blog article widget
 */
@Keep
@JsonClass(generateAdapter = true)
data class BlogArticleWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BlogArticleWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
