/*
 * Downloads the landing pages for the "MOBILE" value through the retry helper, maps each to a
 * Homepage and stores them in homepageDao, and getAllHomepages reads them back without null
 * entries. Failures go to the error handler instead of propagating, and the class serves as a
 * CoroutineScope over the supplied context plus its own job.
 */
package app.network.interactors

import app.messenger.util.retry
import app.feed.model.Homepage
import app.persistence.dao.AllItemsDao
import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.SingleByIdDao
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class HomepageRepository(
        private val coyoApiInterface: CoyoApiInterface,
        private val errorHandler: ErrorStateHandler,
        private val homepageDao: AllItemsDao,
        widgetDao: ItemListDao,
        latestBlogArticleDao: ItemByIdDao,
        videoPreviewDataDao: SingleByIdDao,
        private val coroutineCtx: CoroutineContext
) : CoroutineScope {

    /**
     * Being a SupervisorJob, a failing child coroutine does not cancel its siblings or this scope.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    suspend fun fetchHomepages() {
        try {
            retry {
                coyoApiInterface.getLandingPages("MOBILE")
                        .also { response ->
                            val body = response.body()
                            if (response.isSuccessful && body != null) {
                                homepageDao.insertAllIfAbsent(body.map { Homepage(it.id, it.name, it.slug, it.typeName, it.visibility, it.displayName) })
                            } else {
                                // An unsuccessful or bodiless response becomes an exception, so it
                                // takes the same path through retry and the catch below as a
                                // network failure.
                                throw IllegalStateException()
                            }
                        }
            }
        } catch (e: Exception) {
            // Errors are reported, not rethrown, so callers return normally and getAllHomepages
            // yields whatever was stored before.
            errorHandler.handleError(e)
        }
    }

    /** The stored homepages, as fetchHomepages last wrote them. */
    suspend fun getAllHomepages(): List<Homepage> = homepageDao.loadAll().filterNotNull()
}
