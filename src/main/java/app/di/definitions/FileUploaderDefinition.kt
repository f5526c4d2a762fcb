/*
 * Koin definition that builds a FileUploader. It combines two qualified scheduler lookups, the
 * Android context and unqualified lookups for its interactor, DAO, error, MIME and storage
 * helpers.
 */
package app.di.definitions

import app.sync.FileUploader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FileUploaderDefinition : (Scope, DefinitionParameters) -> FileUploader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileUploader {
        // The names must match those used where SyncerDispatcher and DbScheduler are declared.
        // androidContext() only works when Koin was started with an Android context.
        return FileUploader(
            dispatcher = scope.get(named("SyncerDispatcher")),
            dbScheduler = scope.get(named("DbScheduler")),
            context = scope.androidContext(),
            uploadsInteractor = scope.get(),
            attachmentDao = scope.get(),
            errorHandler = scope.get(),
            mimeTypeGuesser = scope.get(),
            storageHandler = scope.get(),
            contactDao = scope.get()
        )
    }
}
