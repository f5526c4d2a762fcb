package app.di.definitions

import app.sync.ContactSyncer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SyncerDefinition2 : (Scope, ParametersHolder) -> ContactSyncer {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContactSyncer {
        // Uses the same "SyncerDispatcher" qualifier as ZippedContactsSyncer, so both resolve that
        // one binding.
        return ContactSyncer(
            contactSyncPrefs = p1.get(),
            coyoApi = p1.get(),
            syncerSubscriber = p1.get(named("SyncerDispatcher")),
            contactRepository = p1.get(),
        )
    }
}
