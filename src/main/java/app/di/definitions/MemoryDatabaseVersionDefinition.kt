package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.definition.Definition

/**
 * Returns the memory cache DAO from the in-memory database, typed as Any.
 */
val DbMemoryVersion: Definition<Any> = {
    get<CoyoMemoryDatabase>().memoryCacheDao()
}
