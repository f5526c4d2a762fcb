package app.di.definitions

import app.persistence.dao.MemoryBookmarkDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Bookmarks come from the memory database, unlike the file and read-state DAOs.
 */
val memoryBookmarkDefinition: SingleDefinition<MemoryBookmarkDao> = {
    get<CoyoMemoryDatabase>().getMemoryBookmarkDao()
}
