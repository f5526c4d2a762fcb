/*
 * Builds the LiveData paged list of new colleagues. The UnreadCountDao data source for the current
 * time is mapped to NewColleagueItem, paged with a fixed config and loaded on the DbExecutor.
 */
package app.home.contacts

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.persistence.dao.UnreadCountDao
import java.util.concurrent.Executor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class PagedListFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): LiveData<*> {
        // The timestamp is read once when the list is built, so every later page load reuses that
        // same value.
        val dataSourceFactory = receiver.get<UnreadCountDao>()
            .pagedByCommunity(System.currentTimeMillis())
            .map(NewColleagueItemMapper.instance)
        // Page size 20, prefetch 20, placeholders on, initial load 60, no size limit
        val config = PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setEnablePlaceholders(true)
            .setInitialLoadSizeHint(60).setMaxSize(Int.MAX_VALUE).build()
        val executor = receiver.get<Executor>(named("DbExecutor"))
        // Loads run on the DbExecutor; the 60-item initial load spans three pages of 20, and each
        // later load fetches 20 more.
        return LivePagedListBuilder(dataSourceFactory, config).setFetchExecutor(executor).build()
    }

    companion object {

        val instance = PagedListFactory()
    }
}
