/*
 * Supplies an AudienceDao, taken from the CoyoDatabase that the scope resolves by class.
 */
package app.di.definitions

import app.persistence.dao.AudienceDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AudienceDaoDefinition : Function2<Scope, DefinitionParameters, AudienceDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AudienceDao {
        // The value is the database's articleDao property, returned unchanged.
        return scope.get<CoyoDatabase>(CoyoDatabase::class, null, null).articleDao
    }
}
