/*
 * Builds a fresh SearchPageDataSource from the fixed constructor arguments each time paging asks
 * for one, and publishes it through sourceLiveData so observers can reach the current source.
 */
package app.network.interactors

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.search.filters.SearchableItem
import app.ui.error.ErrorStateHandler

class PageDataSourceFactory(
    private val repository: PageRepository,
    private val pageId: String,
    private val errorHandler: ErrorStateHandler,
    private val items: List<String>
) : DataSource.Factory<Int, SearchableItem>() {

    val sourceLiveData = MutableLiveData<PageRepository.SearchPageDataSource>()

    override fun create(): DataSource<Int, SearchableItem> {
        val source: PageRepository.SearchPageDataSource = PageRepository.SearchPageDataSource(
            pageId,
            repository,
            items,
            errorHandler
        )
        // postValue delivers on the main thread later, so observers may see the source only after
        // create has returned it.
        sourceLiveData.postValue(source)
        return source
    }
}
