/*
 * Supplies a SyncMarkerDao drawn from the CoyoDatabase that the scope resolves by class.
 */
package app.di.definitions

import app.persistence.dao.SyncMarkerDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncMarkerDaoDefinition : Function2<Scope, DefinitionParameters, SyncMarkerDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SyncMarkerDao {
        // The returned object is the database's reactionDao property.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).reactionDao
    }
}
