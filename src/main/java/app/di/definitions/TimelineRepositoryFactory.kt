package app.di.definitions

import app.ui.messaging.format.MessagingDependencies
import app.util.MessagingConfig
import com.quaranix.messenger.android.CoyoApplication
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Combines the application instance with the scope's MessagingConfig. A new MessagingDependencies
 * is built on every call.
 */
object TimelineRepositoryFactory : (b_2, a) -> MessagingDependencies {
    override operator fun invoke(scope: b_2, parameters: a): MessagingDependencies {
        return MessagingDependencies(
            CoyoApplication.instance(),
            scope.c(MessagingConfig::class, null, null) as MessagingConfig
        )
    }
}
