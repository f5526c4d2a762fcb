/*
 * Supplies a NotificationStateDao from the CoyoDatabase that the Koin scope resolves without a
 * qualifier.
 */
package app.di.definitions

import app.persistence.dao.NotificationStateDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationStateDaoDefinition : Function2<Scope, DefinitionParameters, NotificationStateDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationStateDao {
        // Hands back the database's syncStateDao property as the NotificationStateDao.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).syncStateDao
    }
}
