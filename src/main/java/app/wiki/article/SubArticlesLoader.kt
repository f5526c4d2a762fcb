/*
 * Suspends while the view model's wiki repository fetches a topic's articles.
 */
package app.wiki.article

suspend fun WikiArticleViewModel.subArticlesLoader(targetType: String, topicId: String, objectId: String) {
    wikiAppRepository.getWikiArticles(topicId, targetType, objectId)
}
