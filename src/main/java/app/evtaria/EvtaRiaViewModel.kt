/*
 * Shows a paged list of page items from the injected data source factory, and fills local storage
 * from the repository when the list runs out or is refreshed. Reaching the last loaded item
 * fetches 12 more, using the stored row count as the first argument. A refresh clears the table
 * and fetches from 0 while loading is true. Every coroutine runs under one job, which onCleared
 * cancels.
 */
package app.evtaria

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.base.TranslatedViewModel
import app.network.interactors.PageRepository
import app.persistence.dao.PageDao
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext

class EvtaRiaViewModel constructor(
    private val pageRepository: PageRepository,
    private val pageDao: PageDao,
    private val coroutineCtx: CoroutineContext,
    dataSourceFactory: DataSource.Factory<Int, PageItem>,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {

  /**
   * Added to the coroutine context below, so that cancelling this job stops every coroutine
   * launched here.
   */
  private var job: CompletableJob = Job()

  override val coroutineContext: CoroutineContext
    get() = coroutineCtx + job

  val pageFeed: LiveData<PagedList<PageItem>> = dataSourceFactory.toLiveData(
      config = PagedList.Config.Builder()
          .setPageSize(12)
          .setPrefetchDistance(12)
          .setEnablePlaceholders(true)
          .setMaxSize(Integer.MAX_VALUE)
          .build(),
      boundaryCallback = object : PagedList.BoundaryCallback<PageItem>() {
        override fun onItemAtEndLoaded(itemAtEnd: PageItem) {
          // Load the next page, offset by the pages already stored locally
          launch {
            // With 24 rows already stored, this call becomes (24, 12).
            pageRepository.getPagesWithSubscription(
                pageDao.countAll(),
                12
            )
          }
        }
      }
  )

  val loading = MutableLiveData<Boolean>()

  val title = getTranslation(R.string.pages_title)

  val emptyMessage = getTranslation(R.string.state_page_subscription_empty)

  fun refreshPageFeed() {
    loading.postValue(true)
    launch {
      // Clearing before the fetch means the request from 0 rebuilds the list without keeping old
      // rows.
      pageDao.deleteAll()
      pageRepository.getPagesWithSubscription(
          0,
          12
      )
      // Set from the coroutine once the fetch returns.
      loading.postValue(false)
    }
  }

  /**
   * The page list under the name the screen reads it by.
   */
  val pagedList: LiveData<PagedList<PageItem>> get() = pageFeed

  /**
   * Reloads the page list from its first page.
   */
  fun refresh() = refreshPageFeed()

  fun toggleSubscription(item: Page) {
    launch {
      pageRepository.toggleSubscription(item)
    }
  }

  override fun onCleared() {
    super.onCleared()
    job.cancel()
  }
}
