package app.di.definitions

import app.persistence.dao.MembershipDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns the message DAO of the in-memory database.
 */
object MemoryDatabaseDaoProvider : (Scope, DefinitionParameters) -> MembershipDao {
  override fun invoke(p1: Scope, p2: DefinitionParameters): MembershipDao {
    val coyoDatabase: CoyoMemoryDatabase = p1.get()
    return coyoDatabase.getMemoryMessageDao()
  }
}
