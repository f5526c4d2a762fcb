package app.di.definitions

import app.sync.ZippedContactsSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DataSourceDefinition : (Scope, ParametersHolder) -> ZippedContactsSyncer {
    /**
     * Three dependencies are qualified; their strings must match the registrations exactly, or
     * Koin throws at resolution because no definition is found.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ZippedContactsSyncer = ZippedContactsSyncer(
        cacheDir = p1.get(named("CacheDirectory")),
        syncerSubscriber = p1.get(named("SyncerDispatcher")),
        tokenClient = p1.get(named("TokenHttpClient")),
        moshi = p1.get(),
        contactRepository = p1.get(),
        sessionPreferences = p1.get(),
        contactSyncPrefs = p1.get(),
        zipFiles = p1.get(),
        featureFlags = p1.get(),
        coyoApi = p1.get(),
    )
}
