/*
 * Builds an AnalyticsTracker from the Koin scope and ignores any definition parameters.
 */
package app.di.definitions

import app.notification.AnalyticsTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsTrackerFactory : (Scope, DefinitionParameters) -> AnalyticsTracker {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): AnalyticsTracker {
        // Both dependencies resolve by type alone, with no qualifiers.
        return AnalyticsTracker(
            analytics = scope.get(),
            crashProxy = scope.get(),
        )
    }
}
