/*
 * Builds a LinkPreviewInteractor from the unqualified CoyoApiInterface and ErrorStateHandler
 * definitions in the scope and returns it as Any; if either definition is missing, the Koin lookup
 * fails before construction.
 */
package app.di.definitions

import app.network.interactors.LinkPreviewInteractor
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LinkPreviewInteractorDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        return LinkPreviewInteractor(
                coyoApiInterface = s.get(CoyoApiInterface::class, null, null),
                errorHandler = s.get(ErrorStateHandler::class, null, null))
    }
}
