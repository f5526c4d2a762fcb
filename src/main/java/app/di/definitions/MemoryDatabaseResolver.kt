package app.di.definitions

import app.persistence.dao.WikiWidgetDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Parameters are ignored; the DAO always comes from the scope's CoyoMemoryDatabase.
 */
internal object MemoryDatabaseResolver : Function2<Scope, DefinitionParameters, WikiWidgetDao> {
    override fun invoke(`$receiver`: Scope, it: DefinitionParameters): WikiWidgetDao {
        return `$receiver`.get<CoyoMemoryDatabase>(null, null).getMemorySyncStateDao()
    }
}
