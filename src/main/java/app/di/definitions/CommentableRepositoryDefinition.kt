/*
 * Koin definition that builds a CommentableRepository from four dependencies looked up in the
 * given scope.
 */
package app.di.definitions

import app.network.interactors.CommentableRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentableRepositoryDefinition : (Scope, DefinitionParameters) -> CommentableRepository {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): CommentableRepository {
        // Each unqualified scope.get() takes its type from the matching constructor parameter, so
        // the four are resolved by type in constructor order.
        return CommentableRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
