/*
 * Holds the settings of a latest-blog-articles widget, with every field nullable so any may be
 * absent; _hideMobile overrides a property and is also passed to WidgetSettingsResponse's
 * constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LatestBlogArticlesWidgetSettingsResponse(
        override val _hideMobile: Boolean?,
        val _app: List<AppIdResponse>?,
        val _articleCount: Int?,
        val _showTeaserImage: Boolean?,
        val _sourceSelection: String?,
        val _onlySubscribed: Boolean?,
        val _showTeaserText: Boolean?,
        val _title: String?,
        val _hashtagLabels: List<String>?
) : WidgetSettingsResponse(_hideMobile)
