package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.definition.Definition

/**
 * Returns the timeline DAO from CoyoDatabase, and the result is typed only as Any.
 */
val DbVersion: Definition<Any> = {
    get<CoyoDatabase>().timelineDao()
}
