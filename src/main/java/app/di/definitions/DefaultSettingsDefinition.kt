package app.di.definitions

import app.sync.MimeTypeGuesser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultSettingsDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Constructed with no arguments, so nothing is resolved from the scope here.
        return MimeTypeGuesser()
    }
}
