/*
 * Assembles the ModelSyncer from the channel, contacts and message syncers, storage cleanup and
 * shared helpers, all resolved from the Koin scope.
 */
package app.di.definitions

import app.sync.ModelSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ModelSyncerDefinition : (Scope, DefinitionParameters) -> ModelSyncer {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): ModelSyncer {
        // The dispatcher is the named SyncerDispatcher. The other eight arguments resolve by type,
        // so each needs an unqualified binding.
        return ModelSyncer(
            syncerDispatcher = scope.get(named("SyncerDispatcher")),
            channelSyncer = scope.get(),
            contactsSyncer = scope.get(),
            zippedContactsSyncer = scope.get(),
            errorHandler = scope.get(),
            sharedPrefsStorage = scope.get(),
            messagesSyncerFactory = scope.get(),
            messageDaoWrapper = scope.get(),
            storageCleanup = scope.get(),
        )
    }
}
