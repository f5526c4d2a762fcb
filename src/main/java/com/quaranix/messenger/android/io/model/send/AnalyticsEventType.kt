package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * The kind of entity a tracked view belongs to. Sent with the server's type names; Room stores
 * the constant's name.
 */
@Keep
enum class AnalyticsEventType {
    @Json(name = "page") PAGE,
    @Json(name = "workspace") WORKSPACE,
    @Json(name = "wiki-article") WIKI_ARTICLE,
    @Json(name = "blog-article") BLOG_ARTICLE,
    @Json(name = "timeline-item") TIMELINE_ITEM
}
