/*
 * Creates the header decoration for the filter list from the filters fragment's context and one
 * more dependency resolved by type.
 */
package app.search.filters

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchFilterHeaderDecorationDefinition : Function2<Scope, DefinitionParameters, SearchFilterHeaderDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchFilterHeaderDecoration {
        val fragment = scope.get<SearchFiltersFragment>()
        // requireContext throws while the fragment is detached, so this must be resolved after
        // attachment.
        return SearchFilterHeaderDecoration(fragment.requireContext(), scope.get())
    }
}
