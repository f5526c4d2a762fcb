/*
 * Koin definition that gathers the login view model's dependencies from the scope and constructs
 * it. The two schedulers have the same type, so they are told apart only by the qualifiers
 * MainScheduler and ApiScheduler; swapping them would run network work on the main thread. The
 * remaining services are looked up by type alone, and the cookie manager is the platform singleton
 * rather than a Koin binding. The constructor arguments are positional, so their order here must
 * match WebLoginViewModel's parameter list.
 */
package app.login.webview

import android.webkit.CookieManager
import app.db.migrations.SessionPreferences
import app.network.interactors.ContactSyncTask
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LoginViewModelFactory : (Scope, DefinitionParameters) -> WebLoginViewModel {
    override fun invoke(
        unit: Scope,
        params: DefinitionParameters
    ): WebLoginViewModel {
        val prefs = unit.get<SessionPreferences>(SessionPreferences::class, null, null)
        // Main-thread scheduler, used by the bridge to observe the results of the login chain.
        val main = unit.get<Scheduler>(Scheduler::class, named("MainScheduler"), null)
        // Background scheduler on which the bridge subscribes the contact sync work.
        val bg = unit.get<Scheduler>(Scheduler::class, named("ApiScheduler"), null)
        val coyoApi = unit.get<CoyoApiInterface>(CoyoApiInterface::class, null, null)
        val onboardApi = unit.get<OnboardApiInterface>(OnboardApiInterface::class, null, null)
        val contactSyncApi = unit.get<ContactSyncTask>(ContactSyncTask::class, null, null)
        val modelSyncer = unit.get<ModelSyncer>(ModelSyncer::class, null, null)
        val settingsManager = unit.get<SettingsManager>(SettingsManager::class, null, null)
        val permissionCache = unit.get<PermissionManager>(PermissionManager::class, null, null)
        val errorStateHandler = unit.get<ErrorStateHandler>(ErrorStateHandler::class, null, null)
        // Shared process-wide store, so the bridge reads the same cookies that the WebView has
        // set.
        val cookieManager = CookieManager.getInstance()
        return WebLoginViewModel(
            prefs,
            main,
            bg,
            coyoApi,
            onboardApi,
            contactSyncApi,
            modelSyncer,
            settingsManager,
            permissionCache,
            errorStateHandler,
            cookieManager
        )
    }
}
