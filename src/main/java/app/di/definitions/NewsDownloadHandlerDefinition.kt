/*
 * Koin definition that builds a new DownloadHandler from the global CoyoApplication.instance
 * rather than from the scope, so that instance must already be set when Koin invokes this.
 */
package app.di.definitions

import app.webbridge.DownloadHandler
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsDownloadHandlerDefinition : (Scope, DefinitionParameters) -> DownloadHandler {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadHandler {
    return DownloadHandler(CoyoApplication.instance)
  }
}
