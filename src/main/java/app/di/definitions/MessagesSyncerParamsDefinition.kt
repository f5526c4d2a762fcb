/*
 * Assembles MessagesSyncerParams from two dependencies found by type and one dispatcher found by
 * name.
 */
package app.di.definitions

import app.sync.MessagesSyncerParams
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MessagesSyncerParamsDefinition : (Scope, DefinitionParameters) -> MessagesSyncerParams {
    /**
     * The arguments are positional, so the first two types come from the constructor and each
     * needs an unqualified binding. params is ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MessagesSyncerParams {
        // The third parameter is the "SyncerDispatcher"-qualified dispatcher, the same qualifier
        // ChannelSyncer receives.
        return MessagesSyncerParams(
            scope.get(),
            scope.get(),
            scope.get(named("SyncerDispatcher"))
        )
    }

}
