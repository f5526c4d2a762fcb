package app.di.definitions

import app.persistence.dao.ItemByIdDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

/**
 * Uses the in-memory database, not CoyoDatabase.
 */
val itemByIdDaoDefinition: Definition<ItemByIdDao> = {
    get<CoyoMemoryDatabase>().getMemoryTimelineDao()
}
