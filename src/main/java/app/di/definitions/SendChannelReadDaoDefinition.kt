/*
 * Koin definition that supplies the SendChannelReadDao binding by returning getSettingsDao() from
 * the CoyoDatabase binding.
 */
package app.di.definitions

import app.persistence.dao.SendChannelReadDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so one instance serves every resolution.
 */
object SendChannelReadDaoDefinition : Function2<Scope, DefinitionParameters, SendChannelReadDao> {
    /**
     * The database lookup is unqualified and fails if CoyoDatabase is not bound.
     */
    override fun invoke(s: Scope, p: DefinitionParameters): SendChannelReadDao {
        // Hands out the settings DAO from CoyoDatabase and ignores p.
        return s.get<CoyoDatabase>(CoyoDatabase::class, null, null).getSettingsDao()
    }
}
