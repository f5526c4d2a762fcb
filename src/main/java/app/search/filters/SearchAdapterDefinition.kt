/*
 * Builds the search results adapter in the search fragment's scope: the fragment fills the first,
 * third and fourth constructor arguments, and the scope resolves the second by type.
 */
package app.search.filters

import com.quaranix.messenger.android.feature.search.SearchAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchAdapterDefinition : Function2<Scope, DefinitionParameters, SearchAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchAdapter {
        val fragment = scope.get<SearchFragment>()
        return SearchAdapter(fragment, scope.get(), fragment, fragment)
    }
}
