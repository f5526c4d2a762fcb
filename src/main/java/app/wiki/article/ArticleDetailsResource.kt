/*
 * Builds a flow of loading states for one wiki article: it reads the cached copy once, requests
 * the article from the network, then follows the local DAO. A successful response leads to Success
 * values, and a failed one to error reporting and Error values, each carrying whatever the DAO
 * holds for articleId.
 */
package app.wiki.article

import app.repository.Resource
import app.repository.Resource.Error
import app.repository.Resource.Loading
import app.repository.Resource.Success
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ArticleDetailsResource(
    private val repository: WikiAppRepository,
    private val articleId: String,
    private val spaceId: String,
    private val wikiId: String,
    private val articleSlug: String
) {

    fun fetch(): Flow<Resource<WikiArticle>> = flow {
        // Emitted before any database read, so collectors see a loading state with no data.
        emit(Loading())
        // first() takes a single snapshot and ends that subscription.
        val cached = repository.wikiArticleDao.observeOne(articleId)
            .distinctUntilChanged()
            .first()
        // the cached article is always refreshed from the network
        if (true) {
            // This Loading carries the cached article, which may be null, for display during the
            // request.
            emit(Loading(cached))
            // flowOn moves only the upstream request onto repository.coroutineCtx; the emits below
            // stay in the collector's context.
            repository.fetch(wikiId, articleSlug, spaceId)
                .flowOn(repository.coroutineCtx)
                .collect { response ->
                    if (response.isSuccessful()) {
                        flow { emit(response) }.collect {
                            // A null body emits nothing further, so collectors stay on the last
                            // Loading.
                            response.body()?.let { body ->
                                flow { emit(body) }.collect {
                                    repository.wikiArticleDao.observeOne(articleId)
                                        .distinctUntilChanged()
                                        .collect { article ->
                                            emit(Success(article))
                                        }
                                }
                            }
                        }
                    } else {
                        // The failure is reported before any Error is emitted.
                        repository.errorHandler.handle(UnsuccessfulRequestException)
                        repository.wikiArticleDao.observeOne(articleId)
                            .distinctUntilChanged()
                            .collect { article ->
                                emit(Error(response.message(), article))
                            }
                    }
                }
        } else {
            repository.wikiArticleDao.observeOne(articleId)
                .distinctUntilChanged()
                .collect { article ->
                    emit(Success(article))
                }
        }
    }
}
