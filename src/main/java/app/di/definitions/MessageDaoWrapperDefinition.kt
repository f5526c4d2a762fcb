/*
 * Koin definition that exposes a MessageDaoWrapper taken from the scope's CoyoDatabase.
 */
package app.di.definitions

import app.contact.sync.MessageDaoWrapper
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MessageDaoWrapperDefinition : (Scope, DefinitionParameters) -> MessageDaoWrapper {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): MessageDaoWrapper {
        val database: CoyoDatabase = scope.get()
        // The returned object is whatever getPollDao yields, typed here as MessageDaoWrapper.
        return database.getPollDao()
    }
}
