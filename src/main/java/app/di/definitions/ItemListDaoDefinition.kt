/*
 * Koin definition that looks up the memory database in the scope and returns its memory settings
 * DAO as the ItemListDao, ignoring the parameters.
 */
package app.di.definitions

import app.persistence.dao.ItemListDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ItemListDaoDefinition : Function2<Scope, DefinitionParameters, ItemListDao> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.get<CoyoMemoryDatabase>().getMemorySettingsDao()
}
