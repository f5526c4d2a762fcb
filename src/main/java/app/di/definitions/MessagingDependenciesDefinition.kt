package app.di.definitions

import app.ui.messaging.format.MessagingDependencies
import app.util.ContactMatcher
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Combines the application instance with the scope's ContactMatcher. A new MessagingDependencies
 * is built on every call.
 */
internal object MessagingDependenciesDefinition : (Scope, DefinitionParameters) -> MessagingDependencies {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MessagingDependencies {
        return MessagingDependencies(
            scope.androidApplication(),
            scope.get(ContactMatcher::class, null, null)
        )
    }
}
