/*
 * Koin definition that builds a ContactSyncer with named arguments, so parameter order cannot swap
 * dependencies. Only the dispatcher is qualified, and the others resolve by type.
 */
package app.di.definitions

import app.sync.ContactSyncer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ContactSyncerDefinition : (Scope, DefinitionParameters) -> ContactSyncer {
    /**
     * The definition parameters go unused, and each call builds a new ContactSyncer.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactSyncer {
        // Uses the same "SyncerDispatcher" qualifier as ZippedContactsSyncer, so both resolve that
        // one binding.
        return ContactSyncer(
            syncMarkerDaoFactory = scope.get(),
            coyoApiInterface = scope.get(),
            dispatcher = scope.get(named("SyncerDispatcher")),
            contactRepository = scope.get(),
        )
    }
}
