package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Both fields accept null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BlogArticleWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _articleId: String?,
) : WidgetSettingsResponse(_hideMobile)
