/*
 * Koin definition function that ignores its scope and parameters and always yields an empty
 * String.
 */
package app.communities.list

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlankStringDefinition : Function2<Scope, DefinitionParameters, String> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): String = ""
}
