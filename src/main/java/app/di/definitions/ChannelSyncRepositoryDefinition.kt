/*
 * Fetches the unqualified CoyoDatabase definition from the scope and returns its getMessageDao()
 * result, typed only as Any, ignoring parameters.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelSyncRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        return s.get<CoyoDatabase>(CoyoDatabase::class, null, null).getMessageDao()
    }
}
