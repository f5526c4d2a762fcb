/*
 * Koin definition that creates a MimeTypeGuesser with no dependencies, ignoring both the scope and
 * the parameters.
 */
package app.di.definitions

import app.sync.MimeTypeGuesser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MimeTypeGuesserDefinition : (Scope, DefinitionParameters) -> MimeTypeGuesser {
    override fun invoke(scope: Scope, params: DefinitionParameters): MimeTypeGuesser {
        return MimeTypeGuesser()
    }
}
