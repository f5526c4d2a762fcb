/*
 * Koin definition that creates a CommentRepository from two dependencies resolved by type and
 * returns it typed only as Any.
 */
package app.di.definitions

import app.sync.CommentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return CommentRepository(scope.get(), scope.get())
    }
}
