/*
 * Assembles a FileDetailsRepository from scope dependencies and ignores definition parameters.
 */
package app.di.definitions

import app.repository.FileDetailsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FileDetailsRepositoryDefinition : (Scope, DefinitionParameters) -> FileDetailsRepository {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): FileDetailsRepository {
        // Every collaborator resolves by type except coroutineCtx. It needs the ApiDispatcher
        // qualifier because every CoroutineContext binding is registered under a name.
        return FileDetailsRepository(
            apiInterface = scope.get(),
            sharedPrefsStorage = scope.get(),
            errorHandler = scope.get(),
            likesRepository = scope.get(),
            memoryDatabase = scope.get(),
            realAttachmentDao = scope.get(),
            coroutineCtx = scope.get(named("ApiDispatcher")),
        )
    }
}
