/*
 * Builds an AttachmentRepository for Koin from three dependencies resolved by type, plus the
 * coroutine dispatcher registered under the name ApiDispatcher.
 */
package app.di.definitions

import app.repository.AttachmentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AttachmentRepositoryDefinition : (Scope, DefinitionParameters) -> AttachmentRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): AttachmentRepository {

        // The fourth argument is looked up by name, so a binding named ApiDispatcher must exist in
        // the scope.
        return AttachmentRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("ApiDispatcher"))
        )
    }

}
