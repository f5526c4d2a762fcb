package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns the message DAO of the in-memory database typed as Any; the registering definition must
 * supply the concrete type.
 */
object MemoryDatabaseDaoProvider : (Scope, DefinitionParameters) -> Any {
  override fun invoke(p1: Scope, p2: DefinitionParameters): Any {
    val coyoDatabase: CoyoMemoryDatabase = p1.get()
    return coyoDatabase.getMemoryMessageDao()
  }
}
