package app.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.search.filters.SearchableItem
import app.ui.error.ErrorStateHandler

/**
 * DataSource.Factory implementation for pagination of the [SearchableItem] which broadcast the created source.
 */
class SearchCommunityDataSourceFactory(
    private val repository: CommunityRepository,
    private val searchTerm: String,
    private val categoryIds: List<String>,
    private val errorHandler: ErrorStateHandler
) : DataSource.Factory<Int, SearchableItem>() {
    /**
     * Holds only the most recently created source, so observers can reach the one currently
     * backing the paged list.
     */
    val sourceLiveData = MutableLiveData<CommunityRepository.SearchCommunityDataSource>()

    /**
     * Creates the [CommunityRepository.SearchCommunityDataSource] and broadcast the object.
     */
    override fun create(): DataSource<Int, SearchableItem> {
        val source = CommunityRepository.SearchCommunityDataSource(searchTerm, repository, categoryIds, errorHandler)
        // postValue lets create() run off the main thread; observers receive the source later, and
        // rapid posts keep only the last.
        sourceLiveData.postValue(source)
        return source
    }
}
