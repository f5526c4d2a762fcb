/*
 * Creates the selected filters adapter, handing it the search fragment resolved from the same
 * fragment scope.
 */
package app.search.filters

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectedFiltersAdapterDefinition : Function2<Scope, DefinitionParameters, SelectedFiltersAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectedFiltersAdapter {
        return SelectedFiltersAdapter(scope.get<SearchFragment>())
    }
}
