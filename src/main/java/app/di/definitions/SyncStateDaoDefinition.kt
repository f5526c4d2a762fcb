package app.di.definitions

import app.persistence.dao.NotificationStateDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncStateDaoDefinition : Function2<Scope, DefinitionParameters, NotificationStateDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationStateDao {
        // Exposes the database's sync-state DAO.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).getSyncStateDao()
    }
}
