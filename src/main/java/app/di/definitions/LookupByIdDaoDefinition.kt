package app.di.definitions

import app.persistence.dao.LookupByIdDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

/**
 * Returns the memory cache DAO from the in-memory database.
 */
val lookupByIdDaoDefinition: Definition<LookupByIdDao> = {
    get<CoyoMemoryDatabase>().getMemoryCacheDao()
}
