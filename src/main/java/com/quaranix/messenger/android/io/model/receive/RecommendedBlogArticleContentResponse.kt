/*
 * Wraps a required, non-null list of LatestBlogArticleResponse items held under content.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RecommendedBlogArticleContentResponse(
  val content: List<LatestBlogArticleResponse>
)
