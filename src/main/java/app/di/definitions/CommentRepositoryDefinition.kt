package app.di.definitions

import app.sync.CommentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentRepositoryDefinition : (Scope, DefinitionParameters) -> CommentRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): CommentRepository {
        // Both dependencies are resolved by type from the scope, in constructor order.
        return CommentRepository(scope.get(), scope.get())
    }
}
