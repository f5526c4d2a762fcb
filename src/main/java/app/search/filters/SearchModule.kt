/*
 * Declares the Koin bindings for search in three scopes. The activity scope holds the view model,
 * search domain and repository. The results fragment scope holds its adapters and layout manager.
 * The filters fragment scope holds the filter adapter, layout manager and header decoration.
 * Definition objects in this package build each instance from its scope.
 */
package app.search.filters

import android.view.View
import app.channel.ui.OverlayItemDecoration
import app.search.filters.SmoothLayoutManagerFactory
import com.quaranix.messenger.android.feature.search.SearchActivity
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SearchModule {
    val searchModule = module {
        scope<SearchActivity> {
            // factory builds a new view model on every lookup, while the scoped entries are shared
            // within one scope instance.
            factory { SearchViewModelDefinition(this, it) }
            // The name qualifier lets the view model definition request this value with
            // named("searchDomain").
            scoped(named("searchDomain")) { SearchDomainProvider(this, it) }
            scoped { SearchRepositoryDefinition(this, it) }
        }
        scope<SearchFragment> {
            scoped { SearchAdapterDefinition(this, it) }
            scoped { SelectedFiltersAdapterDefinition(this, it) }
            scoped(definition = SmoothLayoutManagerFactory.SEARCH)
        }
        scope<SearchFiltersFragment> {
            scoped { SearchFilterAdapterDefinition(this, it) }
            scoped(definition = SmoothLayoutManagerFactory.SEARCH_FILTERS)
            scoped { SearchFilterHeaderDecorationDefinition(this, it) }
            // The filters screen asks for the header decoration by its base type.
            scoped<OverlayItemDecoration<View>> { get<SearchFilterHeaderDecoration>() }
        }
    }
}
