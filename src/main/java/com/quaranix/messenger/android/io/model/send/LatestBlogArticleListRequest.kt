/*
 * Holds the request body for a latest blog article list. onlySubscribed and hashtagLabels are
 * nullable but have no defaults, so callers must pass them.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LatestBlogArticleListRequest (
    val appIds: List<String>,
    val count: Int,
    val sourceSelection: String,
    val onlySubscribed: Boolean?,
    val hashtagLabels: List<String>?
)
