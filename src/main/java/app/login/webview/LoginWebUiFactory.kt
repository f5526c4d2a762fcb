/*
 * Koin definition that returns a new LoginWebUi each time it runs.
 */
package app.login.webview

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginWebUiFactory : (Scope, DefinitionParameters) -> LoginWebUi {
    override fun invoke(unit: Scope, params: DefinitionParameters) = LoginWebUi()
}
