package app.network.interactors

class NewsFeedFetcher constructor(
    private val repository: NewsRepository,
    private val useArticleApi: Boolean,
    private val spaceId: String,
    private val groupId: String,
    private val pageSize: Int,
    private val maxItems: Int
) {

    suspend fun fetch(): e3.x<Any> {
        // Only the article call takes spaceId and groupId; the news feed call ignores both.
        return if (useArticleApi) {
            repository.api.getArticles(
                "blog",
                spaceId,
                groupId,
                repository.sortOrder,
                0,
                pageSize,
                maxItems,
                repository.filterOrder
            )
        } else {
            // Sort and filter order come from the repository, so both branches share them.
            repository.api.getNewsFeed(
                repository.sortOrder,
                0,
                pageSize,
                maxItems,
                repository.filterOrder
            )
        }
    }
}
