/*
 * Koin definition that assembles a ZippedContactsSyncer from ten dependencies in the scope,
 * ignoring the definition parameters.
 */
package app.di.definitions

import app.sync.ZippedContactsSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ZippedContactsSyncerDefinition : (Scope, DefinitionParameters) -> ZippedContactsSyncer {
    /**
     * Three arguments come from named definitions ("CacheDirectory", "SyncerDispatcher" and
     * "TokenHttpClient"), so renaming those qualifiers breaks resolution; the remaining seven are
     * resolved by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ZippedContactsSyncer = ZippedContactsSyncer(
        cacheDir = scope.get(named("CacheDirectory")),
        dispatcher = scope.get(named("SyncerDispatcher")),
        okHttpClient = scope.get(named("TokenHttpClient")),
        moshi = scope.get(),
        contactRepository = scope.get(),
        sharedPrefsStorage = scope.get(),
        syncMarkerDaoFactory = scope.get(),
        ioUtils = scope.get(),
        featureManager = scope.get(),
        coyoApiInterface = scope.get(),
    )
}
