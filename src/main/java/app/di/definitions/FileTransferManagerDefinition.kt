/*
 * Koin definition that assembles a FileTransferManager from Koin-resolved dependencies, the static
 * CoyoApplication.instance and the ApiDispatcher dispatcher.
 */
package app.di.definitions

import app.sync.FileTransferManager
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FileTransferManagerDefinition : (Scope, DefinitionParameters) -> FileTransferManager {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileTransferManager {
        // Positional order matters: five lookups by type come first, then the application
        // instance, the named ApiDispatcher and two more lookups by type.
        return FileTransferManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            CoyoApplication.instance,
            scope.get(named("ApiDispatcher")),
            scope.get(),
            scope.get()
        )

    }
}
