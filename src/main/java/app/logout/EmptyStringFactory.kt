/*
 * Koin definition that returns an empty String, whatever the scope and parameters.
 */
package app.logout

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object EmptyStringFactory : (Scope, DefinitionParameters) -> String {
    override fun invoke(s: Scope, p: DefinitionParameters): String {
        return ""
    }
}
