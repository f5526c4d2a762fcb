package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

/**
 * Uses the in-memory database, not CoyoDatabase, and the result is typed as Any.
 */
val DbMemoryDao: Definition<Any> = {
    get<CoyoMemoryDatabase>().memoryTimelineDao()
}
