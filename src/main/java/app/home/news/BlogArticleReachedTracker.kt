/*
 * Records a blog-article analytics event for the loaded article, and does nothing until an article
 * id is loaded.
 */
package app.home.news

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

fun NewsDetailsViewModel.trackReachedBlogArticle() {
  newsResource.value?.value?.id?.let { blogArticleId ->
    analyticsEventRepository.trackEvent(
      blogArticleId,
      AnalyticsEventType.BLOG_ARTICLE
    )
  }
}
