package app.di.definitions

import app.sync.ZippedContactsSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object DataSourceDefinition : (Scope, DefinitionParameters) -> ZippedContactsSyncer {
    /**
     * Three dependencies are qualified; their strings must match the registrations exactly, or
     * Koin throws at resolution because no definition is found.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ZippedContactsSyncer = ZippedContactsSyncer(
        cacheDir = p1.get(named("CacheDirectory")),
        dispatcher = p1.get(named("SyncerDispatcher")),
        okHttpClient = p1.get(named("TokenHttpClient")),
        moshi = p1.get(),
        contactRepository = p1.get(),
        sharedPrefsStorage = p1.get(),
        syncMarkerDaoFactory = p1.get(),
        ioUtils = p1.get(),
        featureManager = p1.get(),
        coyoApiInterface = p1.get(),
    )
}
