/*
 * Builds the search repository for the activity scope, resolving all three constructor arguments
 * by type.
 */
package app.search.filters

import app.repository.SearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchRepositoryDefinition : Function2<Scope, DefinitionParameters, SearchRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchRepository =
        SearchRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
