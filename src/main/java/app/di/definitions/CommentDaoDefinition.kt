/*
 * Supplies the comment DAO as the memory note DAO of the CoyoMemoryDatabase resolved from the
 * scope, and ignores the parameters.
 */
package app.di.definitions

import app.persistence.dao.CommentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentDaoDefinition : (Scope, DefinitionParameters) -> CommentDao {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): CommentDao {
        // The database lookup is unqualified, by type.
        return scope.get<CoyoMemoryDatabase>().getMemoryNoteDao()
    }
}
