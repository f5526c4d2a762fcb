/*
 * Builds a CommunityRepository from seven dependencies that Koin resolves from the scope by each
 * constructor parameter's type; only the sixth uses the "ApiDispatcher" qualifier, and a missing
 * definition makes resolution throw.
 */
package app.communities.list

import app.repository.CommunityRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CommunitiesRepositoryDefinition : Function2<Scope, DefinitionParameters, CommunityRepository> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CommunityRepository {
        return CommunityRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("ApiDispatcher")),
            scope.get()
        )
    }
}
