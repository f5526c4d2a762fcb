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

object LoginViewModelFactory : (d3.d.c.m.b_2, d3.d.c.j.a) -> Any {
    override fun invoke(
        unit: d3.d.c.m.b_2,
        params: d3.d.c.j.a
    ): WebLoginViewModel {
        val prefs = unit.c<SessionPreferences>(SessionPreferences::class, null, null)
        val main = unit.c<v2.c.n>(v2.c.n::class, v2.c.a0.a.E("MainScheduler"), null)
        val bg = unit.c<v2.c.n>(v2.c.n::class, v2.c.a0.a.E("ApiScheduler"), null)
        val coyoApi = unit.c<CoyoApiInterface>(CoyoApiInterface::class, null, null)
        val onboardApi = unit.c<OnboardApiInterface>(OnboardApiInterface::class, null, null)
        val contactSyncApi = unit.c<ContactSyncTask>(ContactSyncTask::class, null, null)
        val modelSyncer = unit.c<ModelSyncer>(ModelSyncer::class, null, null)
        val settingsManager = unit.c<SettingsManager>(SettingsManager::class, null, null)
        val permissionCache = unit.c<PermissionManager>(PermissionManager::class, null, null)
        val errorStateHandler = unit.c<ErrorStateHandler>(ErrorStateHandler::class, null, null)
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
