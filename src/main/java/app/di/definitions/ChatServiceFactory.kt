package app.di.definitions

import app.sync.FileUploader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChatServiceFactory : (Scope, DefinitionParameters) -> FileUploader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileUploader {
        // Two different qualified bindings: "SyncerDispatcher" for API work and "DbScheduler" for
        // database work; swapping the names resolves the wrong one.
        return FileUploader(
            apiScope = scope.get(named("SyncerDispatcher")),
            databaseScheduler = scope.get(named("DbScheduler")),
            context = scope.androidContext(),
            mediaPartFactory = scope.get(),
            repository = scope.get(),
            errorStateHandler = scope.get(),
            mimeTypeGuesser = scope.get(),
            fileStorage = scope.get(),
            contactDao = scope.get()
        )
    }
}
