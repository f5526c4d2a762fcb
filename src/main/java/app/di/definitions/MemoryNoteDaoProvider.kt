package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoryNoteDaoProvider : (Scope, DefinitionParameters) -> Any {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): Any {
        // Declared as returning Any, so the DAO type from CoyoMemoryDatabase isn't visible here.
        return scope.get<CoyoMemoryDatabase>().memoryNoteDao()
    }
}
