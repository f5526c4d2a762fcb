/*
 * Supplies a new filter list adapter for the filters fragment scope; it needs no dependencies and
 * ignores the definition parameters.
 */
package app.search.filters

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchFilterAdapterDefinition : Function2<Scope, DefinitionParameters, SearchFilterAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchFilterAdapter {
        return SearchFilterAdapter()
    }
}
