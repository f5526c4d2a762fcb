package app.di.definitions

import app.persistence.dao.AttachmentDao2
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryTaskDaoProvider : (Scope, DefinitionParameters) -> AttachmentDao2 {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): AttachmentDao2 {
        return scope.get<CoyoMemoryDatabase>().getMemoryTaskDao()
    }
}
