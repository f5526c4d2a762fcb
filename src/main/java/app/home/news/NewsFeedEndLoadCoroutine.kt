/*
 * Passes the count of stored items for this feed as loadNewsPage's page argument.
 */
package app.home.news

suspend fun NewsViewModel.loadNewsFeedEnd() {
    loadNewsPage(
        if (isPerAppFeed) {
            newsRepository.newsDao.countPublishedByAppId(appId)
        } else {
            newsRepository.newsDao.countPersonalFeedItems()
        }
    )
}
