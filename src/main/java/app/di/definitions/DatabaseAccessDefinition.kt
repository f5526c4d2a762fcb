package app.di.definitions

import app.persistence.dao.ReadStateDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * Taken from the main database, not the memory database.
 */
val storeCleanupDaoDefinition: SingleDefinition<ReadStateDao> = { get<CoyoDatabase>().readStateDao }
