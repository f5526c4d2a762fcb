package app.di.definitions

import app.ui.messaging.format.MessagingDependencies
import app.util.MessagingConfig
import com.quaranix.messenger.android.CoyoApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Combines the application instance with the scope's MessagingConfig. A new MessagingDependencies
 * is built on every call.
 */
object TimelineRepositoryFactory : (Scope, DefinitionParameters) -> MessagingDependencies {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MessagingDependencies {
        return MessagingDependencies(
            CoyoApplication.instance(),
            scope.get(MessagingConfig::class, null, null) as MessagingConfig
        )
    }
}
