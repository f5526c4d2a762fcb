/*
 * Koin definition that constructs a ChannelSyncer from three dependencies resolved by type, plus
 * the dispatcher named SyncerDispatcher, which is passed third.
 */
package app.di.definitions

import app.sync.ChannelSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelSyncerDefinition : (Scope, DefinitionParameters) -> ChannelSyncer {

    override fun invoke(scope: Scope, params: DefinitionParameters): ChannelSyncer {
        return ChannelSyncer(
            scope.get(),
            scope.get(),
            scope.get(named("SyncerDispatcher")),
            scope.get()
        )

    }
}
