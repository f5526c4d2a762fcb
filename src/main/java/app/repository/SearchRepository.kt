package app.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.network.interactors.PageDataSourceFactory
import app.network.interactors.PageRepository
import app.search.filters.SearchableItem
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Only holds the three dependencies and declares no members.
 */
class SearchRepository(
    internal val coyoApiInterface: CoyoApiInterface,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository
)
{

    /**
     * Pages whose name or description matches [searchTerm], limited to [categoryIds] when given,
     * loaded page by page as the list scrolls.
     */
    fun getPages(
        searchTerm: String,
        errorHandler: ErrorStateHandler,
        categoryIds: List<String>?
    ): LiveData<PagedList<SearchableItem>> = LivePagedListBuilder(
        PageDataSourceFactory(pageRepository, searchTerm, errorHandler, categoryIds.orEmpty()),
        SEARCH_PAGE_SIZE
    ).build()

    /**
     * Communities whose name or description matches [searchTerm], limited to [categoryIds] when
     * given, loaded page by page as the list scrolls.
     */
    fun getCommunities(
        searchTerm: String,
        errorHandler: ErrorStateHandler,
        categoryIds: List<String>?
    ): LiveData<PagedList<SearchableItem>> = LivePagedListBuilder(
        SearchCommunityDataSourceFactory(communityRepository, searchTerm, categoryIds.orEmpty(), errorHandler),
        SEARCH_PAGE_SIZE
    ).build()

    private companion object {
        /** The server sends search results in pages of 10. */
        const val SEARCH_PAGE_SIZE = 10
    }
}
