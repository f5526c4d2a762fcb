/*
 * Binds MembershipDao to a DAO taken from whichever CoyoMemoryDatabase the scope resolves, and
 * ignores the parameters.
 */
package app.di.definitions

import app.persistence.dao.MembershipDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns the message DAO of the in-memory database.
 */
object MembershipDaoDefinition : (Scope, DefinitionParameters) -> MembershipDao {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MembershipDao {
    // The declared type selects CoyoMemoryDatabase, so the persistent CoyoDatabase binding is
    // never consulted here.
    val coyoDatabase: CoyoMemoryDatabase = scope.get()
    return coyoDatabase.getMemoryMessageDao()
  }
}
