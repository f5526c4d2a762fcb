/*
 * Exposes the article list as a live database observation keyed by the app id, plus a loading flag
 * and two translated labels. reloadArticles raises loading before running ArticleSyncLambda, which
 * clears it whether the fetch succeeds or fails.
 */
package app.wiki.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.TranslatedViewModel
import app.network.interactors.CommentableRepository
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class WikiAppViewModel constructor(
    val wikiAppRepository: WikiAppRepository,
    val commentableRepository: CommentableRepository,
    val coroutineCtx: CoroutineContext,
    val appId: String,
    val senderId: String,
    val errorHandler: ErrorStateHandler,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

    /**
     * The context is rebuilt on each read, so replacing job changes the job used by coroutines
     * launched afterwards.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job
    var job: CompletableJob = SupervisorJob()

    val loading = MutableLiveData(false)
    @Suppress("UNCHECKED_CAST")
    val wikiArticles: LiveData<List<WikiArticle>> = wikiAppRepository.wikiArticleDao.observeListLive(appId) as LiveData<List<WikiArticle>>
    @JvmField
    val notAvailableMessage = super.getTranslation(R.string.article_not_available)
    @JvmField
    val goBackLabel = super.getTranslation(R.string.shared_go_back)

    /**
     * Fetches the app's root articles into the database; wikiArticles then shows them.
     */
    suspend fun reloadArticles() {
        // postValue rather than setValue, so this can run off the main thread; ArticleSyncLambda
        // clears it again.
        loading.postValue(true)
        ArticleSyncLambda(this)()
    }
}
