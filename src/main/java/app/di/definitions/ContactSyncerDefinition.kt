package app.di.definitions

import app.sync.ContactSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactSyncerDefinition : (Scope, DefinitionParameters) -> ContactSyncer {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ContactSyncer {
        // Uses the same "SyncerDispatcher" qualifier as ZippedContactsSyncer, so both resolve that
        // one binding.
        return ContactSyncer(
            syncMarkerDaoFactory = p1.get(),
            coyoApiInterface = p1.get(),
            dispatcher = p1.get(named("SyncerDispatcher")),
            contactRepository = p1.get(),
        )
    }
}
