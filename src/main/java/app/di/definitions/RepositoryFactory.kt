package app.di.definitions

import app.network.interactors.CommentableRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // All four arguments are resolved by inferred parameter type, so each needs one
        // unqualified definition.
        return CommentableRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
