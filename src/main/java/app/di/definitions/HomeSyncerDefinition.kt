package app.di.definitions

import app.sync.MessagesSyncerParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HomeSyncerDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The third parameter is the "SyncerDispatcher"-qualified dispatcher, the same qualifier
        // ChannelSyncer receives.
        return MessagesSyncerParams(
            scope.get(),
            scope.get(),
            scope.get(named("SyncerDispatcher"))
        )
    }

}
