/*
 * Builds a new DownloadHandler on each call, passing CoyoApplication.instance instead of resolving
 * a context from the scope.
 */
package app.di.definitions

import app.webbridge.DownloadHandler
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DownloadHandlerDefinition : (Scope, DefinitionParameters) -> DownloadHandler {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        DownloadHandler(CoyoApplication.instance)
}
