package app.search.filters

import app.repository.AttachmentRepositoryProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchRepositoryDefinition : Function2<Scope, DefinitionParameters, AttachmentRepositoryProvider> {
    /**
     * All three constructor arguments are resolved by type from the current scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): AttachmentRepositoryProvider =
        AttachmentRepositoryProvider(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
