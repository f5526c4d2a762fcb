/*
 * Stores a new comment count for the loaded news item, and is skipped while none is loaded.
 */
package app.home.news

fun NewsDetailsViewModel.updateCommentCount(commentCount: Int) {
  newsResource.value?.value?.let { news ->
    newsDao.updateCommentCount(news.id, commentCount)
  }
}
