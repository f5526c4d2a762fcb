/*
 * Koin definition that resolves CoyoMemoryDatabase from the scope and hands out the DAO returned
 * by its getMemoryAppDao accessor as the FileDetailsDao.
 */
package app.di.definitions

import app.persistence.dao.FileDetailsDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileDetailsDaoDefinition : Function2<Scope, DefinitionParameters, FileDetailsDao> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileDetailsDao {
        return scope.get<CoyoMemoryDatabase>().getMemoryAppDao()
    }
}
