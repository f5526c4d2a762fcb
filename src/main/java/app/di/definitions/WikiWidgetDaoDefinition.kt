/*
 * Supplies the WikiWidgetDao singleton for databaseModule by resolving the memory database from
 * the Koin scope and taking a DAO from it.
 */
package app.di.definitions

import app.persistence.dao.WikiWidgetDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WikiWidgetDaoDefinition : Function2<Scope, DefinitionParameters, WikiWidgetDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WikiWidgetDao {
        // The null arguments ask for the unqualified definition without parameters; Koin throws if
        // no CoyoMemoryDatabase definition is loaded.
        return scope.get<CoyoMemoryDatabase>(null, null).getMemorySyncStateDao()
    }
}
