/*
 * Koin definition that builds a SettingsManager from two API interfaces, session preferences, an
 * analytics tracker, the ApiDispatcher context, an error handler and a qualified JSON adapter.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import app.db.migrations.SessionPreferences
import app.notification.AnalyticsTracker
import app.sync.SettingsManager
import app.ui.error.ErrorStateHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SettingsManagerDefinition : (Scope, DefinitionParameters) -> SettingsManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsManager {
        val coyoApi: CoyoApiInterface = scope.get()
        val onboardApi: OnboardApiInterface = scope.get()
        val preferences: SessionPreferences = scope.get()
        val analyticsTracker: AnalyticsTracker = scope.get()
        // This is named coroutineScope but typed CoroutineContext. It is the same ApiDispatcher
        // binding that the news, likes and permission definitions use.
        val coroutineScope: CoroutineContext = scope.get(named("ApiDispatcher"))
        val errorStateHandler: ErrorStateHandler = scope.get()
        // The arguments are positional. The last one is resolved inline under the
        // JsonAdapterSectionResponseList qualifier, and its type is inferred from the
        // constructor's seventh parameter.
        return SettingsManager(
            coyoApi,
            onboardApi,
            preferences,
            analyticsTracker,
            coroutineScope,
            errorStateHandler,
            scope.get(named("JsonAdapterSectionResponseList"))
        )
    }
}
