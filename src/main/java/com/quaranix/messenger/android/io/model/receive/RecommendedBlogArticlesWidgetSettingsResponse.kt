package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Wire model representing the recommended blog articles widget's settings
 */
@JsonClass(generateAdapter = true)
@Keep
data class RecommendedBlogArticlesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _articleCount: Int?,
    val _showTeaserText: Boolean?,
    val _showTeaserImage: Boolean?,
    val _layout: String?,
    val _title: String?
): WidgetSettingsResponse(_hideMobile = _hideMobile)
