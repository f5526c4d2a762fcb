package app.di.definitions

import app.sync.ChannelSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SyncerDefinition : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The third argument is the "SyncerDispatcher"-qualified dispatcher, not the API one, so
        // positional order matters.
        return ChannelSyncer(
            scope.get(),
            scope.get(),
            scope.get(named("SyncerDispatcher")),
            scope.get()
        )

    }
}
