/*
 * Builds the search view model, taking the dispatcher and search domain by name qualifier and
 * three further dependencies by type.
 */
package app.search.filters

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchViewModel {
        return SearchViewModel(
            scope.get(named("ApiDispatcher")),
            scope.get(named("searchDomain")),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
